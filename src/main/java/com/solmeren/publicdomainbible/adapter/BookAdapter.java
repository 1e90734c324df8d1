/*
 * Binds a list of BookVO entries to RecyclerView cards that show the book's short and full names
 * in upper case and how much of it has been read, as a progress bar and as a percentage.
 * onCreateViewHolder inflates a card, stores its holder as the view's tag and wires click and
 * long-click handlers. Those handlers look the row up by layout position and pass it to the
 * OnBookClickListener. onBindViewHolder fills the holder, reading the night mode and animation
 * preferences on each bind.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class BookAdapter extends RecyclerView.Adapter
{
	private List<BookVO> 	  books;
	private Context 		  context;
	/**
	 * Stays null with the two-argument constructor; taps are then ignored until
	 * setOnBookClickListener supplies a listener.
	 */
	private OnBookClickListener listener;
	
	public BookAdapter( Context context, List<BookVO> books ) 
	{
		this.context = context;
		this.books   = books;
	}

	public BookAdapter( Context context, List<BookVO> books, OnBookClickListener listener )
	{
		this.context = context;
		this.books 	 = books;
		this.listener= listener;
	}
	
	@Override
	public int getItemCount()
	{
		return books.size();
	}

	public BookViewHolder createBookViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from( context ).inflate(R.layout.cardview_livro, null);
		BookViewHolder holder = new BookViewHolder( v );
		// The holder is kept as the tag so the handlers below can find which row the tapped view
		// currently shows.
		v.setTag( holder );
		v.setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick( View v )
			{
				if ( listener != null )
				{
					// The layout position is read at click time rather than captured here, because
					// one holder is rebound to many rows while scrolling.
					int position = (( BookViewHolder ) v.getTag()).getLayoutPosition();
					listener.onBookClick( v, position, books.get( position) );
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
					int position = (( BookViewHolder ) v.getTag()).getLayoutPosition();
					listener.onBookLongClick( v, position, books.get( position) );
				}
				// Returning true consumes the long press, so a plain click is not delivered as
				// well.
				return true;
			}
		});
		return holder;
	}

	/**
	 * Swaps only the list reference and returns this for chaining; rows already on screen keep
	 * their old content until they are rebound.
	 */
	public BookAdapter setBooks( List<BookVO> books )
	{
		this.books = books;
		return this;
	}
	
	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
	{
		bindBook( ( BookViewHolder )holder, position );
	}

	public void setOnBookClickListener( OnBookClickListener listener )
	{
		this.listener = listener;
	}

	public void bindBook(BookViewHolder holder, int position) 
	{
		BookVO book = books.get( position );
		holder.bookNameView.setText(  book.getFullName().trim().toUpperCase() );
		holder.shortNameView.setText( book.getShortName().trim().toUpperCase() );

        // Max is the book's verse total and progress is the read count, so 30 of 120 verses read
        // fills a quarter of the bar.
        holder.progressBar.setMax( book.getTotalVersiculos() );
        holder.progressBar.setProgress( book.getTotalVersiculosLido() );

        // The cast makes this float division before scaling: 30 read of 120 gives 25.0, where int
        // division would give 0. A total of zero gives NaN or Infinity rather than an exception.
        float perc = ( ( float )book.getTotalVersiculosLido()  /  book.getTotalVersiculos() * 100 );
        // String.format uses the default locale, so the decimal separator may be a comma, as in
        // 25,00 %.
        String percent = String.format("%.2f", perc);
        holder.percentView.setText( percent.concat( " %" ) );

        // Night mode is an int preference in which 1 means on; any other value, including the
        // default 0, takes the day branch.
        int nightMode = Prefs.getInt( context, "MODO_NOTURNO_ON", 0 );
		if ( nightMode == 1 )
		{
			// Both branches set a transparent background; only the full name's text color depends
			// on the mode.
			holder.itemView.setBackgroundColor( Color.parseColor( "#00000000" ) );
			holder.bookNameView.setTextColor  ( Color.parseColor("#ffffff") );
		}
		else
		{
			holder.itemView.setBackgroundColor( Color.parseColor("#00000000") );
			holder.bookNameView.setTextColor  ( context.getResources().getColor( R.color.colorPrimaryDark ) );
		}
        // The short name and the percentage use one fixed color in both modes.
        holder.shortNameView.setTextColor( Color.parseColor("#00838F") );
        holder.percentView.setTextColor( Color.parseColor("#00838F") );

		// The animation is set on every bind, so rows scrolled back into view replay the slide.
		if ( Prefs.shouldShowAnimations( context ) )
			holder.bookNameView.setAnimation( AnimationUtils.loadAnimation( context, android.R.anim.slide_in_left ) );
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createBookViewHolder( parent, viewType );
	}

	/**
	 * Its itemView field hides the one inherited from RecyclerView.ViewHolder, but both refer to
	 * the same card view.
	 */
	public static class BookViewHolder extends RecyclerView.ViewHolder
	{
	    View         itemView;
		public TextView 	  	shortNameView;
        public TextView       percentView;
		public TextView 	  	bookNameView;
	
		public LinearLayout  	separatorView;
        private ProgressBar     progressBar;
        public LinearLayout     separatorView2;

        public BookViewHolder(View view )
		{
			super( view );
            itemView  = view;
			shortNameView = view.findViewById(R.id.tvShortName);
			bookNameView  = view.findViewById(R.id.tvBookName);
			separatorView = view.findViewById(R.id.llSeparator);
            progressBar   = view.findViewById(R.id.progressBar );
            separatorView2= view.findViewById(R.id.llSeparator2);
            percentView   = view.findViewById(R.id.tvPercentual);
		}
	}

	/**
	 * position is the holder's layout position, and book is the entry at that index in the
	 * adapter's current list.
	 */
	public interface OnBookClickListener
	{
		void onBookClick( View view, int position, BookVO book );
		void onBookLongClick( View view, int position, BookVO book );
	}
}
