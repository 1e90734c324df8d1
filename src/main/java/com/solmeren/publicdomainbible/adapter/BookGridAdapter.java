/*
 * Shows books as grid cards, each with the short name, a read-progress bar and the percentage of
 * verses read. onCreateViewHolder inflates the card, tags the view with its holder, and passes
 * clicks and long clicks by layout position to an OnGridBookClickListener. That listener can only
 * be set after construction. Binding reads the shared night mode preference: at night the card
 * takes the black-theme color, and by day its texts take the book's own color.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

public class BookGridAdapter extends RecyclerView.Adapter
{
	private Context 		 context;
	private List<BookVO> 	 books;
	/**
	 * Set only through setOnBookClickListener; until then a tap does nothing and a long press is
	 * consumed silently.
	 */
	private OnGridBookClickListener listener;

	public BookGridAdapter( Context context, List<BookVO> books )
	{
		this.context = context;
		this.books   = books;
	}
	
	@Override
	public int getItemCount()
	{
		return books.size();
	}

	public GridBookViewHolder createGridBookViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.linha_book_grid, null);
		GridBookViewHolder holder = new GridBookViewHolder(v);
		// The holder is stored as the tag so the handlers below can map the tapped view back to
		// its current row.
		v.setTag( holder );
		v.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v)
			{
				if ( listener != null )
				{
					// getLayoutPosition is read at click time because a holder is reused for
					// different rows as the grid scrolls.
					int position = ( (GridBookViewHolder ) v.getTag() ).getLayoutPosition();
					listener.onBookClick( v, position, books.get( position ) );
				}
			}
		});
		v.setOnLongClickListener( new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick( View v )
			{
				if ( listener != null )
				{
					int position = ( ( GridBookViewHolder ) v.getTag() ).getLayoutPosition();
					listener.onBookLongClick( v, position, books.get( position )  );
				}
				// True consumes the long press, so no plain click follows it.
				return true;
			}
		});
		return holder;
	}
	
	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public BookGridAdapter setOnBookClickListener( OnGridBookClickListener listener )
	{
		this.listener = listener;
		return this;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindGridBook( ( GridBookViewHolder ) holder, position );
	}

	public void bindGridBook(GridBookViewHolder holder, int position)
	{
        BookVO book = books.get( position );

        // Read over total as a float, times 100: 45 of 60 verses gives 75.0, shown as 75.00 %. A
        // zero total gives NaN or Infinity rather than an exception.
        float perc = ( ( float )book.getTotalVersiculosLido()  /  book.getTotalVersiculos() * 100 );

        holder.progressBar.setMax( book.getTotalVersiculos() );
        holder.progressBar.setProgress( book.getTotalVersiculosLido() );

        String percent = String.format("%.2f", perc);
        holder.percentView.setText( percent.concat( " %" ) );
        // Unlike the list adapter, the short name is upper-cased without being trimmed first.
        holder.shortNameView.setText( book.getShortName().toUpperCase() );

        int nightMode = Prefs.getInt( context, "MODO_NOTURNO_ON", 0 );
		// 1 in the MODO_NOTURNO_ON preference means night; every other value takes the day branch.
		if ( nightMode == 1 )
		{
            holder.cardView.setCardBackgroundColor( context.getResources().getColor( R.color.colorBlackTheme ) );
            holder.shortNameView.setTextColor( Color.parseColor( "#00838F" ) );
            holder.percentView.setTextColor( Color.parseColor( "#ffffff" ) );
		}
		else
		{
            holder.cardView.setCardBackgroundColor( context.getResources().getColor( R.color.colorWhite ) );
            // getBookColor must be a string that Color.parseColor accepts, such as #RRGGBB; any
            // other value makes binding throw IllegalArgumentException.
            holder.shortNameView.setTextColor( Color.parseColor( book.getBookColor() ) );
            holder.percentView.setTextColor( Color.parseColor( book.getBookColor() ));
		}
		// The animations are set on every bind, so recycled cards replay the slide.
		if ( Prefs.shouldShowAnimations( context ) )
        {
            holder.shortNameView.setAnimation( AnimationUtils.loadAnimation( context, android.R.anim.slide_in_left ) );
            holder.percentView.setAnimation( AnimationUtils.loadAnimation( context, android.R.anim.slide_in_left ) );
        }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		return createGridBookViewHolder(parent, viewType);
	}

	/**
	 * Its fields are package-private and are read directly by bindGridBook.
	 */
	public static class GridBookViewHolder extends RecyclerView.ViewHolder
	{
		TextView 		shortNameView;
        TextView        percentView;
		LinearLayout 	rootLayout;
		CardView		cardView;
        ProgressBar     progressBar;
		
		public GridBookViewHolder( View view )
		{
			super( view );
			shortNameView = view.findViewById(R.id.tvNomeReduzido);
            percentView   = view.findViewById(R.id.tvPercentualLido);
			rootLayout 	  = view.findViewById(R.id.llRoot);
			cardView	  = view.findViewById(R.id.cardview);
            progressBar   = view.findViewById(R.id.progressBar );
		}
	}

	public interface OnGridBookClickListener
	{
		void onBookClick( View view, int position, BookVO book );
		void onBookLongClick( View view, int position, BookVO book );
	}
}
