/*
 * Lists Arabic cards with their meaning and adds two letter badges per row. The first badge shows
 * the word's first letter, taken after a leading definite article. The second shows its last
 * letter, stepping over one trailing character from the characters list. Both letters pass through
 * checkCharacters, which folds letter variants into one base form. The cash_card preferences drive
 * the card image and dark-mode colors, an empty list shows one placeholder row with a toast, and
 * row taps and long presses go to OnItemClickListener.
 */
package ir.jalmeto.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.jalmeto.Model.model_api.ModelGetAllCards;
import ir.jalmeto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterListClientArabiRangi extends RecyclerView.Adapter<AdapterListClientArabiRangi.ViewHolder> {
    LayoutInflater layoutInflater;
    List<ModelGetAllCards> models;
    boolean vaziat;
    Context context;
    boolean isDark;
    private final AdapterListClientArabiRangi.OnItemClickListener listener;

    /**
     * Nine characters, filled in the constructor, that the last-letter badge steps over when one
     * of them ends the word.
     */
    List<Character> characters=new ArrayList<>();

    public AdapterListClientArabiRangi(final Context context,final List<ModelGetAllCards> models, OnItemClickListener listener) {
        this.models = models;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        vaziat = false;
        this.listener = listener;

        characters.add('\u064e');
        characters.add('\u064f');
        characters.add('\u0650');
        characters.add('\u0651');
        characters.add('\u064b');
        characters.add('\u064c');
        characters.add('\u064d');
        characters.add('\u0652');
        characters.add('\u0621');
    }

    @Override
    public AdapterListClientArabiRangi.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Preferences are read when a holder is inflated, so isDark changes only reach newly
        // created holders, and cashCard is set before any bind reads it.
        AdapterShowCards.cashCard = context.getSharedPreferences("cash_card",Context.MODE_PRIVATE);
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark",false);

        return new AdapterListClientArabiRangi.ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_client_arabi_rangi, parent, false));


    }

    @Override
    public void onBindViewHolder(final AdapterListClientArabiRangi.ViewHolder holder, final int position) {
        Typeface font, font2;
        font = Typeface.createFromAsset(context.getResources().getAssets(),  "Fonts/IranNastaliq.ttf" );
        font2 = Typeface.createFromAsset(context.getResources().getAssets(),  "Fonts/QuranTaha.ttf" );

        holder.txt_arabi.setTypeface(font2);
        holder.txt_mean.setTypeface(font);

        // The two badges use the same font as the Arabic text.
        holder.text_alpha.setTypeface(font2);
        holder.text_alpha_leanth.setTypeface(font2);


        // An empty list reaches here as the single placeholder position 0. The toast fires, and no
        // text, badge or listener is set.
        if (models.size() <= 0) {
            Toast.makeText(context, "لیست خالیست", Toast.LENGTH_SHORT).show();

        }
        else {

            holder.bind(context,models.get(position), listener);

            ModelGetAllCards modelGetAllCards= models.get(position);

            holder.txt_arabi.setText(modelGetAllCards.getTextAr());
            holder.txt_mean.setText(modelGetAllCards.getSubtitleAr());
            // A trailing diacritic or hamza is skipped to show the last real letter
            for (int i=0; i<characters.size(); i++){
                // If the final character matches an entry, the second-to-last character is shown
                // and the loop stops; otherwise every pass writes the final character. So a word
                // ending in a listed character needs at least two characters. Example: for a word
                // ending in a listed mark, the badge shows the letter before it; for any other
                // word, the badge shows its final letter, written nine times.
                if (modelGetAllCards.getTextAr().charAt(modelGetAllCards.getTextAr().length()-1)==characters.get(i)){
                    Character x=checkCharacters(models.get(position).getTextAr().charAt(models.get(position).getTextAr().length()-2));
                    holder.text_alpha_leanth.setText(x+"");
                    break;
                }else {
                    Character   x=checkCharacters(models.get(position).getTextAr().charAt(models.get(position).getTextAr().length()-1));
                    holder.text_alpha_leanth.setText(x+"");
                }
            }
            // Words starting with the definite article show the letter after it
            if (modelGetAllCards.getTextAr().length() > 3 && modelGetAllCards.getTextAr().charAt(0) == 'ا' && modelGetAllCards.getTextAr().charAt(2) == 'ل') {
                Character x=checkCharacters(models.get(position).getTextAr().charAt(3));
                holder.text_alpha.setText(x+"");
            } else {
                Character    x=checkCharacters(models.get(position).getTextAr().charAt(0));
                holder.text_alpha.setText(x+"");
            }

        }

        // This also runs for the placeholder row. A non-empty stored path is loaded from the local
        // file by Picasso and resized to 250 by 120.
        String dir = AdapterShowCards.cashCard.getString("id_card", null);

        if (!dir.equals("")) {
            File f = new File(dir);
            Picasso.get().load(f).resize(250, 120).into(holder.img_cardd);

        }


        if (isDark){
            holder.txt_arabi.setTextColor(context.getResources().getColor(R.color.white));
            holder.txt_mean.setTextColor(context.getResources().getColor(R.color.white));
        }
        else {
            holder.txt_arabi.setTextColor(context.getResources().getColor(R.color.black));
            holder.txt_mean.setTextColor(context.getResources().getColor(R.color.black));
        }


    }

    @Override
    public int getItemCount() {
        // An empty list reports one row so that the placeholder bind can show the toast.
        if (models.size() <= 0)
            return 1;
        else
            return models.size();
    }

    public void swapList(List<ModelGetAllCards> newItem) {
        models = newItem;
        notifyDataSetChanged();


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView txt_arabi, txt_mean,text_alpha,text_alpha_leanth;
        ImageView img_cardd;
        /**
         * Re-run on every bind, replacing the previous card's listeners. The card is fixed now;
         * the position is read when the tap happens.
         */
        public void bind(final Context context, final ModelGetAllCards item, final OnItemClickListener listener) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item,layout,getAdapterPosition());
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(item, layout, getAdapterPosition());
                    // Consuming the long press keeps an ordinary click from also firing.
                    return true;
                }
            });
        }

        public ViewHolder(final View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            txt_arabi = itemView.findViewById(R.id.txt_arabi);

            txt_mean = itemView.findViewById(R.id.txt_mean);
            img_cardd = itemView.findViewById(R.id.img_cardd);
            text_alpha = itemView.findViewById(R.id.text_alpha);

            text_alpha_leanth= itemView.findViewById(R.id.text_alpha_leanth);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelGetAllCards item, LinearLayout linearLayout, int position);
        void onItemLongClick(ModelGetAllCards item, LinearLayout layout, int adapterPosition);


    }


    /**
     * Folds letter variants into one base letter for the badges: 'ة' and 'ۀ' become 'ه'; 'أ', 'إ'
     * and 'آ' become 'ا'; 'ؤ' becomes 'و'; and 'ئ' or 'ي' become 'ی'. Any other character comes
     * back unchanged. No replacement is itself an input of a later check, so the order of the
     * checks does not change the result.
     */
    public static char checkCharacters(char characters){
        if(characters=='ة'){
            characters='ه';
        }
        if(characters=='أ'||characters=='إ'||characters=='آ'){
            characters='ا';
        }
        if(characters=='ؤ'){
            characters='و';
        }
        if(characters=='ئ'||characters=='ي'){
            characters='ی';
        }
        if(characters=='ۀ'){
            characters='ه';
        }
        return characters;
    }
}
