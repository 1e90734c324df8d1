/*
 * Lists verse notes in a RecyclerView, each row holding the note text and a title built from the
 * book's short name, the chapter and the verse. onCreateViewHolder inflates each row, tags it with
 * its holder, and passes clicks and long clicks by layout position to an OnNoteItemListener. The
 * delete button gets no handler here. On each bind the row's VerseVO is put in the button's tag,
 * and the button is handed to the OnDeleteClickListener, which attaches its own handling.
 */
package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.VerseVO;

import java.util.List;

public class VerseNotesAdapter extends RecyclerView.Adapter 
{
	private Context 				 context;
	private List<VerseVO> 	 		 notes;
	/**
	 * Both listeners are optional and are set after construction through chained setters; while
	 * one is null, its feature does nothing.
	 */
	private OnNoteItemListener 		 listener;
    private OnDeleteClickListener    deleteListener;

	public VerseNotesAdapter(Context context, List<VerseVO> notes)
	{ 
		this.context = context;
		this.notes   = notes;
	}

	@Override
	public int getItemCount() 
	{
		return notes.size();
	}

	public NoteViewHolder createNoteViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.linha_anotacoes, null);
		NoteViewHolder holder = new NoteViewHolder(v);
		v.setTag(holder);
		v.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if ( listener != null )
				{
					// The position is read at click time because holders are rebound to other rows
					// as the list scrolls.
					int position 	 = ((NoteViewHolder)v.getTag()).getLayoutPosition();
					listener.onNoteClick( v , position, notes.get( position ));
				}
			}
		});	
		v.setOnLongClickListener(new View.OnLongClickListener() 
		{
			@Override
			public boolean onLongClick(View v) 
			{
				if ( listener != null )
				{
					int position 	 = ((NoteViewHolder)v.getTag()).getLayoutPosition();
					listener.onNoteLongClick( v , position, notes.get( position ));
				}
				// Returning true consumes the long press, so no plain click follows it.
				return true;
			}
		});	
		return holder;
	}

	public VerseNotesAdapter setOnNoteItemListener( OnNoteItemListener listener )
	{
		this.listener = listener;
		return this;
	}

	public VerseNotesAdapter setOnDeleteClickListener( OnDeleteClickListener deleteListener )
	{
		this.deleteListener = deleteListener;
		return this;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	{
		bindNote( (NoteViewHolder)holder, position);
	}

	public void bindNote(NoteViewHolder holder, int position) 
	{
		VerseVO note = notes.get( position );
		
		holder.noteView.setText( note.getVerseNote() );
        // Title format is short name, chapter and verse: a note on chapter 3, verse 16 of a book
        // whose short name is Gen reads Gen - 3:16.
        holder.titleView.setText( note.getBook().getShortName()+" - " + note.getChapter()+":"+note.getVerse() );

        if ( deleteListener != null )
        {
            // The tag is set before the callback so the listener can read the note from the
            // button. The callback runs on every bind, recycled holders included.
            holder.deleteButton.setTag( note );
            deleteListener.onDeleteClick( holder.deleteButton );
        }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		return createNoteViewHolder(parent, viewType);
	}

	/**
	 * Its fields are package-private and are read directly by bindNote.
	 */
	public static class NoteViewHolder extends RecyclerView.ViewHolder
	{
		TextView 		titleView;
		TextView 		noteView;
        ImageView       deleteButton;

		public NoteViewHolder( View v )
		{
			super( v );
			titleView 	 = v.findViewById(R.id.tvTitle);
            deleteButton = v.findViewById(R.id.ivDelete);
			noteView 	 = v.findViewById(R.id.tvAnotacao);
		}
	}
	
	 public interface OnNoteItemListener
	 {
		 void onNoteClick( View view, int position, VerseVO verse );
		 void onNoteLongClick( View view, int position, VerseVO verse  );
	 }
     /**
      * Receives a row's delete button on every bind, with that row's VerseVO as the view's tag.
      */
     public interface OnDeleteClickListener
     {
         void onDeleteClick(View view);
     }
}
