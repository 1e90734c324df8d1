/*
 * Supplies chapter tiles to an AdapterView; each tile shows the chapter number on a card whose
 * color marks the chapter's state. getView reuses convertView through a ChapterViewHolder kept in
 * its tag. It then picks the card color in three steps, each overriding the last: white, then the
 * read color, then the current-chapter color.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.Capitulo;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

public class ChapterAdapter extends BaseAdapter 
{
	private Context 			context;
	private BookVO  			book;
	private List<Capitulo> 		chapters;
	/**
	 * The chapter number to highlight. It is compared with getCapituloNumero, not with the list
	 * position.
	 */
	private int      			currentChapter;

	public ChapterAdapter(Context context, List<Capitulo> chapters, BookVO book, int currentChapter) 
	{
		this.context 		= context;
		this.chapters 		= chapters;
		this.book 			= book;
		this.currentChapter = currentChapter;
	}

	@Override
	public int getCount() 
	{
		return chapters.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return chapters.get(position);
	}
	
	@Override
	public long getItemId( int position )
	{
		// The id is simply the position.
		return position;
	}

	class ChapterViewHolder 
	{
		TextView  numberView;
		CardView  cardView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Capitulo chapter = chapters.get( position ); 
		ChapterViewHolder viewHolder;
		// A view is inflated only when the AdapterView has none to reuse; otherwise the holder in
		// the tag spares the findViewById lookups.
		if ( convertView == null )
		{
			convertView = LayoutInflater.from( context ).inflate( R.layout.cardview_capitulos , null );
			viewHolder = new ChapterViewHolder();
			viewHolder.numberView = convertView.findViewById( R.id.tvChapter );
			viewHolder.cardView   = convertView.findViewById( R.id.cvCapitulo );
			convertView.setTag( viewHolder );
		}
		else
		{
			viewHolder = (ChapterViewHolder) convertView.getTag();
		}
		viewHolder.numberView.setText( String.valueOf( chapter.getCapituloNumero() ) );
		// The card is reset to white first because a recycled card still has the color of the
		// chapter it showed before.
		viewHolder.cardView.setCardBackgroundColor(context.getResources().getColor( R.color.colorWhite ));
		// A chapter counts as read when every verse is read. The > 0 check stops a chapter with no
		// verses, where 0 == 0, from looking read.
		if ( chapter.getTotalVersiculos() == chapter.getTotalVersiculosLidos() && chapter.getTotalVersiculosLidos() > 0 )
		{
			viewHolder.cardView.setCardBackgroundColor(context.getResources().getColor( R.color.colorBookRead ));
		}
		// This check runs last so it wins: chapter 5, fully read and current, shows the active
		// color.
		if ( currentChapter == chapter.getCapituloNumero() )
		{
			viewHolder.cardView.setCardBackgroundColor(context.getResources().getColor( R.color.colorCapituloAtivo ));
		}

		// o modo noturno e lido, mas nao altera as cores dos capitulos
		Prefs.getInt( context, "MODO_NOTURNO_ON", 0 );
		return convertView;
	}
}
