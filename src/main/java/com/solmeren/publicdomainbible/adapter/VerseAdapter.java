package com.solmeren.publicdomainbible.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeren.publicdomainbible.activity.FavoriteActivity;
import com.solmeren.publicdomainbible.activity.SearchActivity;
import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

/**
 * Adaptador de versículos.
 */
public class VerseAdapter  extends RecyclerView.Adapter {
    // Activity.
    private Context context;
    // Lista de versículos.
    private List<VerseVO> verses;
    // Listener de clique do item da recyclerview.
    private OnItemClickListener clickListener;
    // Listener de clique longo do item da recyclerview.
    private OnItemLongClickListener longClickListener;

    // Interface listener.
    public interface OnItemClickListener {
        void onItemClick(View view, int position, VerseVO verseVO);
    }

    // Interface listener.
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, VerseVO verseVO);
    }

    /**
     * Construtor
     * @param context activity
     * @param verses lista de versículos
     */
    public VerseAdapter(Context context, List<VerseVO> verses) {
        this.context = context;
        this.verses = verses;
    }

    /**
     * Retorna a quantidade de versículos contida na lista.
     * @return quantidade de versículos
     */
    @Override
    public int getItemCount() {
        // verses must not be null. The list is kept by reference, so the caller's later changes
        // show once the adapter is notified.
        return verses.size();
    }

    /**
     * Retorna uma instância de BaseViewHolder para o adapter.
     * @param parent ViewGroup
     * @param viewType tipo de versículo a ser retornado
     * @return BaseViewHolder
     */
    public BaseViewHolder createVerseViewHolder(ViewGroup parent, int viewType){
        View v;
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            // Versículos exibidos como CardView.
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.cardview_versiculo, null);
                baseViewHolder = new CardViewHolder(v);
                // The click listeners read the holder back from this tag with a cast, so the tag
                // must stay the holder.
                v.setTag(baseViewHolder);

                // Obtem a ação de clique do item a ser exibido
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // O listener do clique irá retornar: A View correspondente, a posição e o objeto item.
                            CardViewHolder cardViewHolder = (CardViewHolder) v.getTag();
                            // The value from getAdapterPosition() is used directly as an index into verses, so it
                            // must lie between 0 and size minus 1 when the click arrives.
                            int position = cardViewHolder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) clickListener.onItemClick(v, position, verses.get(position));

                        }
                    }
                });

                // Obtém a ação de clique longo do item a ser exibido.
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            // O listener do clique irá retornar: A View correspondente, a posição e o objeto item.
                            CardViewHolder cardViewHolder = (CardViewHolder) v.getTag();
                            int position = cardViewHolder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) longClickListener.onItemLongClick(v, position, verses.get(position));
                        }
                        // Returning true consumes the long press even when no listener is set, so
                        // no ordinary click follows it.
                        return true;
                    }
                });

                break;

            // Versículos exibidos como texto seguido.
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.linha_versiculo, null);
                baseViewHolder = new LineViewHolder(v);
                v.setTag(baseViewHolder);

                // Obtem a ação de clique do item a ser exibido
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // O listener do clique irá retornar: A View correspondente, a posição e o objeto item.
                            LineViewHolder lineViewHolder = (LineViewHolder) v.getTag();
                            int position = lineViewHolder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) clickListener.onItemClick(v, position, verses.get(position));
                        }
                    }
                });

                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            // O listener do clique irá retornar: A View correspondente, a posição e o objeto item.
                            LineViewHolder lineViewHolder = (LineViewHolder) v.getTag();
                            int position = lineViewHolder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) longClickListener.onItemLongClick(v, position, verses.get(position));
                        }
                        return true;
                    }
                });

                break;

            // Only types 0 and 1 are built, and getItemViewType returns nothing else.
            default: return null;
        }

        return baseViewHolder;
    }

    /**
     * Chama o ViewHolder para populá-lo com o tipo de versículo escolhido para ser exibido.
     * @param holder BaseViewHolder
     * @param position position a ser exibida
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a BaseViewHolder subclass, so the cast holds.
        bindVerseHolder((BaseViewHolder) holder, position);
    }

    /**
     * Define o listener de clique dos itens.
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The listener is read at click time, so it may be set, or cleared with null, after
        // holders exist. With null a click does nothing.
        this.clickListener = listener;
    }

    /**
     * Define o listener de clique longo dos itens.
     * @param listener OnItemLongClickListener
     */
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        // This listener is also read at press time. With null, the long press is still consumed.
        this.longClickListener = listener;
    }

    /**
     * Popula o ViewHolder para o tipo de versículo a ser exibido.
     * @param holder BaseViewHolder
     * @param position position
     */
    public void bindVerseHolder(BaseViewHolder holder, int position){
        VerseVO verse = verses.get(position);
        // The casts in both cases assume this value equals the viewType the holder was created
        // with. getItemViewType reads the preference on every call.
        int viewType = getItemViewType(position);

        // Obtém configurações
        int modoNoturno = Prefs.getInt(context, "MODO_NOTURNO_ON", 0);
        int fontSize = Prefs.getInt(context, "FONT_SIZE" ,15);

        String fonte;
        Typeface typeface;

        switch (viewType){
            // Versículos exibidos como CardView.
            case 0:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                String capitulo = "";
                // nomeLivro is declared here and is reused in case 1, since both cases share one
                // scope.
                String nomeLivro;

                // Se a tela é a de resultados da pesquisa ou a de favoritos o nome do livro será exibido.
                if (context instanceof SearchActivity || context instanceof FavoriteActivity) {
                    nomeLivro = verse.getBook().getFullName();
                    // Line breaks in the full name are removed so the header stays on one line
                    // before its blank line. Example: chapter 3 gives the name, the
                    // R.string.capitulo text and "3", uppercased by the setText below and followed
                    // by two newlines.
                    nomeLivro = nomeLivro.replace("\n","");
                    capitulo = nomeLivro + " " + context.getResources().getString(R.string.capitulo) + " " + verse.getChapter() + "\n\n";
                    // The read icon's visibility is set again further down from getVerseRead, so
                    // that later value decides it. The star stays hidden.
                    cardViewHolder.readIcon.setVisibility(View.GONE);
                    cardViewHolder.starIcon.setVisibility(View.GONE);
                }

                // CONFIGURA O VERSÍCULO
                // Texto.
                cardViewHolder.verseText.setText(capitulo.toUpperCase() + verse.getText().trim());
                // Número do versículo.
                cardViewHolder.verseNumber.setText(String.valueOf(verse.getVerse()).trim());
                cardViewHolder.verseNumber.setTextColor(Color.parseColor(verse.getVerseTextColor()));
                // Ícone de versículo favorito
                cardViewHolder.starIcon.setImageResource(verse.getVerseFavorite() == 1 ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
                // Background do versículo
                Drawable d = cardViewHolder.cardView.getBackground();
                // Tag do versículo
                cardViewHolder.tagText.setText(verse.getVerseTag());
                // Nota do versículo
                cardViewHolder.noteText.setText(verse.getVerseNote());
                // Separador do versículo
                cardViewHolder.verseSeparator.setVisibility(verse.getVerseTag().length() > 0 ? View.VISIBLE : View.GONE);
                // Separador da nota do versículo
                cardViewHolder.noteSeparator.setVisibility(verse.getVerseNote().length() > 0 ? View.VISIBLE : View.GONE);
                // Ícone do versículo já lido
                cardViewHolder.readIcon.setVisibility(verse.getVerseRead() == 1 ? View.VISIBLE : View.GONE);
                // Layout da tag
                cardViewHolder.tagLayout.setVisibility(verse.getVerseTag().length() > 0 ? View.VISIBLE : View.GONE);
                // Layout da nota
                cardViewHolder.noteLayout.setVisibility(verse.getVerseNote().length() > 0 ? View.VISIBLE : View.GONE);

                // Oculta a tag.
                if(Prefs.getInt(context, "SHOW_TAGS_ON", 1) == 0) {
                    cardViewHolder.tagLayout.setVisibility(View.GONE);
                    cardViewHolder.verseSeparator.setVisibility(View.GONE);
                }

                // Oculta as notas.
                if(Prefs.getInt(context, "SHOW_NOTES_ON", 1) == 0) {
                    cardViewHolder.noteLayout.setVisibility(View.GONE);
                    cardViewHolder.noteSeparator.setVisibility(View.GONE);
                }

                // CONFIGURA CORES DO VERSÍCULO
                if (modoNoturno == 1) {
                    cardViewHolder.cardView.setCardBackgroundColor(verse.getVerseSelected() == 1 ? Color.LTGRAY : context.getResources().getColor(R.color.colorBlackTheme));
                    cardViewHolder.noteText.setTextColor(Color.parseColor("#ffffff"));
                    cardViewHolder.tagText.setTextColor(Color.parseColor("#ffffff"));
                    cardViewHolder.verseText.setTextColor(Color.parseColor("#ffffff"));
                    cardViewHolder.verseNumber.setTextColor(Color.parseColor("#ffffff"));
                    cardViewHolder.verseSeparator.setBackgroundColor(Color.parseColor("#ffffff"));
                    cardViewHolder.noteSeparator.setBackgroundColor(Color.parseColor("#ffffff"));
                    cardViewHolder.noteIcon.setImageResource(R.drawable.ic_pencil);
                    cardViewHolder.tagIcon.setImageResource(R.drawable.ic_tag_white);
                } else {
                    // Color.parseColor throws IllegalArgumentException on a malformed string, and
                    // this branch does not catch it. The verse background and text colours must be
                    // valid, such as "#RRGGBB" or "#AARRGGBB".
                    cardViewHolder.cardView.setCardBackgroundColor(verse.getVerseSelected() == 1 ? Color.LTGRAY : Color.parseColor(verse.getVerseTextBackground()));
                    cardViewHolder.noteText.setTextColor(Color.parseColor(verse.getVerseTextColor()));
                    cardViewHolder.tagText.setTextColor(Color.parseColor(verse.getVerseTextColor()));
                    cardViewHolder.verseText.setTextColor(Color.parseColor(verse.getVerseTextColor()));
                    cardViewHolder.verseNumber.setTextColor(Color.BLACK);
                    cardViewHolder.verseSeparator.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    cardViewHolder.noteSeparator.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    cardViewHolder.noteIcon.setImageResource(R.drawable.ic_pen);
                    cardViewHolder.tagIcon.setImageResource(R.drawable.ic_tag);
                }

                // Define a posição do versículo como tag
                cardViewHolder.verseText.setTag(position);
                cardViewHolder.verseText.setTag(position);

                // Configura o tamanho da fonte.
                cardViewHolder.verseText.setTextSize(Prefs.getInt(context, "FONT_SIZE" ,12));

                // Configura a fonte selecionada no App.
                try {
                    fonte = Prefs.getString(context,"KEY_FONT_SELECIONADA", "OpenSans-Regular.ttf");
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonte);

                    if (typeface != null) {
                        cardViewHolder.verseText.setTypeface(typeface);
                        cardViewHolder.noteText.setTypeface(typeface);
                        cardViewHolder.tagText.setTypeface(typeface);
                        cardViewHolder.verseNumber.setTypeface(typeface);
                    }

                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }

                break;

            // Versículos exibidos em texto corrido.
            case 1:
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                String capLido = "";

                try {
                    // Exibe a marcação de capítulo lido no primeiro versículo.
                    if (verse.getVerseRead() == 1 && position == 0) {
                        // The read mark goes only on position 0 and only in VerseActivity. The two
                        // leading spaces give the check icon a character to draw over and leave a
                        // gap before the label.
                        if (context instanceof VerseActivity)
                            capLido = "  " + context.getResources().getString(R.string.capitulo_lido) + "\n";
                    }

                    // Marcação do versículo lido.
                    int capLidoInicioSpannable = capLido.length();
                    int capLidoFimSpannable = capLido.length() + 1;

                    // Marcação do versículo selecionado.
                    capLido = capLido + (verse.getVerseSelected() == 1 ? " " : "");
                    // Marcação do número do versículo.
                    int verseNumberInicioSpannable = capLido.length();
                    // Fim do número do versículo, incluindo o espaço.
                    capLido = capLido + verse.getVerse() + " ";
                    int verseNumberFimSpannable = capLido.length();
                    // Coloca o + 1 para contabilizar o espaço e dar efeito no ícone
                    int versoInicioSpannable = capLido.length();
                    // This span covers one character, the first of the two spaces added next, and
                    // the favorite ImageSpan draws over it. The second space stays as a gap before
                    // the text.
                    int versoFimspannable = capLido.length() + 1;

                    // Marcação do texto do versículo.
                    capLido = capLido + "  " + verse.getText();

                    // Se a tela é a de resultados da pesquisa ou a de favoritos o nome do livro serará exibido.
                    if ((context instanceof FavoriteActivity) || (context instanceof SearchActivity)) {
                        nomeLivro = verse.getBook().getFullName();
                        // The suffix goes after the verse text and falls inside the range that
                        // ends at capLido.length() below, so it shares the verse text styling.
                        capLido = capLido  + "\n{" + nomeLivro + " - " + verse.getChapter() + "}";
                    }

                    // Marcação do texto e da nota do versículo (se houver)
                    int noteInicioSpannable = verseNumberFimSpannable + 2;
                    int noteFimSpannable = capLido.length();
                    int noteInicioSpannable2 = capLido.length();
                    int noteFimSpannable2 = capLido.length() + verse.getVerseNote().length();
                    int noteIconFim = capLido.length();
                    // Icon ranges run from the ...Fim value to the ...Inicio value. Example: with
                    // 40 characters before the note, "\n " brings the length to 42 and
                    // noteIconInicio becomes 43. After " " plus the note is added, the icon span
                    // is 40 to 43 and the note colour spans start at 40.
                    int noteIconInicio = capLido.length() + 1;

                    // Acrescenta a nota do versículo, se exibida.
                    if(verse.getVerseNote().trim().length() > 0 && Prefs.getInt(context, "SHOW_NOTES_ON", 1) == 1) {
                        noteInicioSpannable2 = capLido.length();
                        noteFimSpannable = capLido.length();
                        noteFimSpannable2 =  capLido.length() + verse.getVerseNote().length();
                        noteIconFim = capLido.length();
                        capLido = capLido + "\n ";
                        noteIconInicio = capLido.length() + 1;
                        capLido = capLido + " " + verse.getVerseNote();
                        noteFimSpannable2 = capLido.length();
                    }

                    // Marcação da tag do versículo (se houver)
                    int tagInicioSpannable = capLido.length();
                    int tagFimSpannable = capLido.length() + verse.getVerseTag().length();
                    int tagIconFim = capLido.length();
                    // Example: with 60 characters before the tag, the tag icon span is 60 to 62,
                    // over "\n ", and the tag colour spans run from 60 to the end of the string.
                    int tagIconInicio = capLido.length();

                    // Acrescenta a tag do versículo, se exibida.
                    if(verse.getVerseTag().trim().length() > 0 && Prefs.getInt(context, "SHOW_TAGS_ON", 1) == 1) {
                        tagIconFim = capLido.length();
                        capLido = capLido + "\n ";
                        tagIconInicio = capLido.length();
                        capLido = capLido + " " + verse.getVerseTag();
                        tagFimSpannable = capLido.length();
                    }

                    // Converte o String em um SpannableString
                    SpannableString spannableString = new SpannableString(capLido);

                    // Número do versículo em negrito e na cor vermelha.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), verseNumberInicioSpannable, verseNumberFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), verseNumberInicioSpannable, verseNumberFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Marca a nota, se houver, com um ícone e uma cor diferenciada.
                    if(verse.getVerseNote().trim().length() > 0 && Prefs.getInt(context, "SHOW_NOTES_ON", 1) == 1) {
                        // Exibir ícone de nota do versículo
                        d = context.getResources().getDrawable(modoNoturno == 1 ? R.drawable.ic_pencil : R.drawable.ic_pen);
                        // Drawable bounds are in pixels, while setTextSize takes sp. So the icon
                        // is fontSize pixels square, 15 by default, whatever the screen density.
                        d.setBounds(0, 0, fontSize, fontSize);
                        spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), noteIconFim, noteIconInicio, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Torna o texto da nota em negrito itálico, laranja e tamanho menor
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E65100")), noteInicioSpannable2, noteFimSpannable2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), noteInicioSpannable2, noteFimSpannable2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(0.5f), noteInicioSpannable2, noteFimSpannable2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Marca a tag, se houver, com um ícone e uma cor diferenciada.
                    if(verse.getVerseTag().trim().length() > 0 && Prefs.getInt(context, "SHOW_TAGS_ON", 1) == 1) {
                        // Exibir ícone de tag do versículo
                        d = context.getResources().getDrawable(modoNoturno == 1 ? R.drawable.ic_tag_white : R.drawable.ic_tag_cinza);
                        d.setBounds(0, 0, fontSize, fontSize);
                        spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), tagIconFim, tagIconInicio, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Torna o texto da tag em azul, negrito itálico e tamanho menor
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00838F")), tagInicioSpannable, tagFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), tagInicioSpannable, tagFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(0.5f), tagInicioSpannable, tagFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Aplica a marcação do versículo selecionado.
                    if(verse.getVerseSelected() == 1) {
                        // Obtém uma imagem para o botão.
                        d = context.getResources().getDrawable(modoNoturno == 1 ? R.drawable.check_box_white_24x24 : R.drawable.check_box_grey_24x24);
                        // The checkbox is twice fontSize, so 30 by 30 pixels with the default of
                        // 15.
                        d.setBounds(0, 0, fontSize * 2, fontSize * 2);

                        // Espaço em um Span
                        spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), capLidoInicioSpannable, capLidoFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // Sublinha o texto do versículo
                        spannableString.setSpan(new UnderlineSpan(), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Aplica a marcação do capítulo lido.
                    if(verse.getVerseRead() == 1 && position == 0) {
                        if (context instanceof VerseActivity) {
                            d = context.getResources().getDrawable(R.drawable.ic_checked_green);
                            d.setBounds(0, 0, fontSize, fontSize);
                            // Range 0 to 1 is the first of the two leading spaces of the
                            // read-chapter line, and the green check draws over it.
                            spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Obtém uma imagem para o botão
                    d = context.getResources().getDrawable(verse.getVerseFavorite() == 1 ? R.drawable.ic_like_50 : R.drawable.ic_add_favorite_50);
                    // Integer division: with fontSize 15 the favorite icon is 30 - 7 = 23 pixels
                    // square.
                    d.setBounds(0, 0, (fontSize * 2) - (fontSize / 2), (fontSize * 2) - (fontSize / 2));

                    // Aplica a marcação dos versículos favoritos.
                    spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), versoInicioSpannable, versoFimspannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Aplica a cor de fundo e texto alternativo para o modo noturno
                    if(modoNoturno == 1) {
                        // Ativa a cor do fundo do  conforme o modo noturno
                        spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Ativa a cor do texto do versículo conforme o modo noturno
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        try {
                            String corFundo = "#00000000";
                            // Marca versículos que foram coloridos de branco com outra cor.
                            if(verse.getVerseTextBackground().toLowerCase().equals("#ffffff") || verse.getVerseTextBackground().toLowerCase().equals("#ffffffff")) {
                                corFundo = "#00000000";
                            } else {
                                corFundo = verse.getVerseTextBackground();
                            }
                            // Ativa a cor do fundo conforme o versículo
                            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(corFundo)), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Ativa a cor do texto conforme o versículo
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(verse.getVerseTextColor())), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            // Ativa a cor do fundo do versículo conforme o modo noturno
                            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Ativa a cor do texto do versículo conforme o modo noturno
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), noteInicioSpannable, noteFimSpannable, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // If setting colours or text fails, the verse is shown as plain text without
                    // spans.
                    try {
                        // Altera a cor de fundo conforme modo noturno
                        if(modoNoturno == 1) {
                            // Ativa a cor do fundo do versículo conforme o modo noturno
                            lineViewHolder.verseView.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
                            // Ativa a cor do texto do versículo conforme o modo noturno
                            lineViewHolder.verseText.setTextColor(Color.parseColor("#ffffff"));

                        } else {
                            lineViewHolder.verseView.setBackgroundResource(R.color.colorTransparent);
                            // Ativa a cor do texto do versículo conforme o modo noturno
                            lineViewHolder.verseText.setTextColor(Color.parseColor(verse.getVerseTextColor()));
                        }

                        // Altera o tamanho do texto para todas as Activities.
                        lineViewHolder.verseText.setTextSize(fontSize);
                        // Exibe o texto no componente
                        lineViewHolder.verseText.setText(spannableString, TextView.BufferType.SPANNABLE);

                    } catch (Exception e) {
                        lineViewHolder.verseText.setText(verse.getVerse() + " " + verse.getText() + "\n\n" + verse.getVerseNote() + "\n" + verse.getVerseTag());
                    }

                } catch(Exception ei) {
                    lineViewHolder.verseText.setText(verse.getVerse() + " " + verse.getText() + "\n\n" + verse.getVerseNote() + "\n" + verse.getVerseTag());
                }

                // Configura a fonte selecionada no App
                try {
                    fonte = Prefs.getString(context,"KEY_FONT_SELECIONADA", "OpenSans-Regular.ttf");
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonte);
                    if (typeface != null) {
                        lineViewHolder.verseText.setTypeface(typeface);
                    }
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }

                // Adiciona animação
                lineViewHolder.verseText.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                // Adiciona uma Tag para o item
                lineViewHolder.verseText.setTag(position);

                break;
        }
    }

    /**
     * Obtém o tipo de versículo que será exibido.
     * @param position position atual do versículo
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        // Texto corrido.
        if (Prefs.getInt(context, "TELA_DEFAULT_VERSICULOS", 1) == 1) {
            return 1;
        // CardView.
        } else {
            return 0;
        }
    }

    /**
     * Retorna uma instância de RecyclerView.ViewHolder para o adapter.
     * @param parent ViewGroup
     * @param viewType tipo de versículo a ser retornado
     * @return BaseViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVerseViewHolder(parent, viewType);
    }

    /**
     * ViewHolder base para os versículos.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder para o versículo exibido como texto corrido.
     */
    public static class LineViewHolder extends BaseViewHolder {
        TextView verseText;
        /**
         * verseView is the row root, whose background the bind sets to transparent.
         */
        View verseView;
        public LineViewHolder(View itemView) {
            super(itemView);
            verseText = itemView.findViewById(R.id.tvVerseText);
            verseView = itemView;
        }
    }

    /**
     * ViewHolder para o versículo exibido como CardView.
     */
    public static class CardViewHolder extends BaseViewHolder {
        public TextView verseNumber;
        public TextView verseText;
        public TextView noteText;
        public TextView tagText;
        ImageView starIcon;
        ImageView readIcon;
        LinearLayout noteBox;
        LinearLayout tagBox;
        LinearLayout tagLayout;
        LinearLayout noteLayout;
        LinearLayout verseSeparator;
        LinearLayout noteSeparator;
        ImageView tagIcon;
        ImageView noteIcon;
        CardView cardView;

        /**
         * Views are looked up once per inflated layout. Any id missing from cardview_versiculo
         * leaves its field null.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            verseNumber = itemView.findViewById(R.id.tvVerseNumber);
            verseText = itemView.findViewById(R.id.tvVerseText);
            starIcon = itemView.findViewById(R.id.ivStar);
            readIcon = itemView.findViewById(R.id.ivLido);
            verseSeparator = itemView.findViewById(R.id.llSeparatorVerse);
            noteSeparator = itemView.findViewById(R.id.llSeparatorNote);
            tagText = itemView.findViewById(R.id.tvTag);
            noteText = itemView.findViewById(R.id.tvNote);
            noteBox = itemView.findViewById(R.id.llBoxNote);
            tagBox = itemView.findViewById(R.id.llBoxTag);
            noteLayout = itemView.findViewById(R.id.llNote);
            tagLayout = itemView.findViewById(R.id.llTag);
            cardView = itemView.findViewById(R.id.cardview);
            tagIcon = itemView.findViewById(R.id.ivTag);
            noteIcon = itemView.findViewById(R.id.ivNote);
        }
    }
}
