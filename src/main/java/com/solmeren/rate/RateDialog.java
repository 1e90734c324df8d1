/*
 * Asks the user for a star rating and acts on the answer. A rating of 4 or more opens the
 * high-rating dialog and turns off future prompts. A lower non-zero rating opens the feedback
 * dialog with that rating and the app name, then calls resetReminder and remindLater. The Later
 * and Never buttons make the same reminder or turn-off calls with no follow-up dialog, and every
 * handled choice closes this dialog.
 */
package com.solmeren.rate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import com.solmeren.rate.R;

public class RateDialog extends DialogFragment implements android.view.View.OnClickListener, RatingBar.OnRatingBarChangeListener
{
    /**
     * Stays empty when the dialog is created without arguments, for example when newInstance was
     * not used.
     */
    private String appName      = "";

    /**
     * The name goes into the arguments bundle so it survives the fragment being recreated;
     * onCreateView reads it back.
     */
    public static RateDialog newInstance(String appName)
    {
        RateDialog f = new RateDialog();

        Bundle args = new Bundle();
        args.putString("app_name", appName);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if ( getArguments() != null )
            appName = getArguments().getString("app_name");
        View v = inflater.inflate(R.layout.fragment_rate_dialog, container);
        RatingBar ratingBar = v.findViewById(R.id.rbStars);
        ratingBar.setOnRatingBarChangeListener(this);

        Button btLater = v.findViewById(R.id.btLater);
        btLater.setOnClickListener(this);

        Button btNever = v.findViewById(R.id.btNever);
        btNever.setOnClickListener(this);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if ( id == R.id.btLater )
        {
            // This is the same resetReminder then remindLater pair that a low rating triggers.
            RateManager.resetReminder( getActivity() );
            RateManager.remindLater( getActivity() );
        }
        else if ( id == R.id.btNever )
        {
            RateManager.disableRateDialog( getActivity() );
        }
        dismiss();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // Four stars or more, such as 4.5, count as high; ratings above 0 and below 4, such as
        // 3.5, go to feedback.
        if ( rating >= 4 )
        {
            RateDialogHelper.showRateDialog( getActivity() );
            RateManager.disableRateDialog( getActivity() );
        }
        else if ( rating > 0 )
        {
            RateDialogHelper.showRateDialogWithRating(getActivity(), rating, appName);
            RateManager.resetReminder( getActivity() );
            RateManager.remindLater( getActivity() );
        }
        else
        {
            // A rating of 0 leaves the dialog open and makes no RateManager call.
            return;
        }
        dismiss();
    }
}
