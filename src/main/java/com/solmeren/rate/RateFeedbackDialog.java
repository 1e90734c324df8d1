/*
 * Collects written feedback after a low rating and sends it as an email through an app chooser. It
 * reuses RateDialog but inflates its own layout and replaces the click handling with two buttons:
 * No, which closes the dialog, and Send. The rating must be set with setRating before the dialog
 * is shown. onSaveInstanceState stores the rating and onCreateView restores it after recreation.
 * The email body holds the star rating, the typed text, the package name, the app name from the
 * arguments and the version code.
 */
package com.solmeren.rate;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solmeren.rate.R;

public class RateFeedbackDialog extends RateDialog 
{
	private EditText feedbackInput;
	private float 	 rating;
	/**
	 * This is separate from RateDialog's private appName, and only this one goes into the email.
	 */
	private String     appName = "";
	
	/**
	 * Envia o feedback para o Desenvolvedor do aplicativo.
	 */
	private void sendFeedbackEmail() 
	{
		// Stays 0 in the email if the package lookup fails.
		int versionCode = 0;
		try 
		{
			PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String feedbackText = feedbackInput.getText().toString();
		// Empty text shows a hint toast and returns without dismissing, so the user can type and
		// press Send again.
		if (TextUtils.isEmpty(feedbackText)) 
		{
			Toast.makeText(getActivity(), getResources().getString( R.string.api_rate_entre_com_o_feed_back), Toast.LENGTH_SHORT).show();
    		return;
		}
		// ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email; one fixed
		// recipient is prefilled.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setType("text/plain");
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString( R.string.api_rate_avaliacao_aplicativo ));
		// rating is joined as a float, so three stars appear as 3.0.
		emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString( R.string.api_rate_estrelas) + " " + rating +
                "\n\n" + getActivity().getResources().getString(R.string.api_rate_avalicacao) +  " \n" + feedbackText + "\n\n" +
				"App ID......: " + getActivity().getPackageName() + "\n" + 
				"App Name....: " + appName + "\n" +
				"App Version.: " + versionCode
		);
		getActivity().startActivity(Intent.createChooser(emailIntent, getResources().getString( R.string.api_rate_enviar_email)));
		// The dialog is dismissed only once the chooser has been started.
		dismiss();
	}
	/**
	 * Cria uma nova instancia com o nome da aplicacao
	 * @param appName - nome da aplicacao.
	 */
	public static RateFeedbackDialog newInstance(String appName) 
	{
		RateFeedbackDialog f = new RateFeedbackDialog();

		Bundle args = new Bundle();
		args.putString("app_name", appName);
		f.setArguments(args);

		return f;
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// appName becomes null if the key is missing, and the email then shows "null".
		if ( getArguments() != null )
			appName = getArguments().getString("app_name");

		View v = inflater.inflate(R.layout.fragment_rate_dialog_feedback, container);

		feedbackInput = v.findViewById(R.id.etFeedback);

		Button btNo = v.findViewById(R.id.btNo);
		btNo.setOnClickListener( this );
		Button btSend = v.findViewById(R.id.btSend);
		btSend.setOnClickListener( this );

		// setRating is not called again after recreation, so the saved value is then the only
		// source of the rating.
		if (savedInstanceState != null) 
		{
			rating = savedInstanceState.getFloat("rating");
		}
		
		return v;
	}

	public void setRating( float rating )
	{
		this.rating = rating;
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// Saved so the rating survives configuration changes; onCreateView reads it back.
		outState.putFloat("rating", rating);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View view) 
	{
		int id = view.getId();
		// This fully replaces RateDialog's handler, so the Later and Never logic never runs in
		// this dialog.
		if ( id == R.id.btNo)
		{
			dismiss();
		} 
		else if ( id == R.id.btSend )
		{
			sendFeedbackEmail();
		}
	}
}
