/*
 * Shows a list of cards, each with one text line: the Persian text in the IranNastaliq font when
 * the card is marked Persian, otherwise the Arabic text in the QuranTaha font. The card image path
 * and dark flag come from the "cash_card" preferences that AdapterShowCards writes when a card
 * design is picked. onCreateViewHolder reloads them, so new rows follow the latest choice. Clicks
 * and long clicks go to the caller's OnItemClickListener. An empty list still yields one row,
 * whose bind shows a toast instead of card text.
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

public class AdapterMixFarsiArabiClient extends RecyclerView.Adapter<AdapterMixFarsiArabiClient.ViewHolder> {

    Context context;
    List<ModelGetAllCards> models;
    LayoutInflater layoutInflater;
    /**
     * bind calls this without a null check, so the constructor needs a non-null listener.
     */
    private final OnItemClickListener listener;
    /**
     * Refreshed from the stored "is_dark" flag each time a holder is created: true gives white
     * text, false gives black.
     */
    boolean isDark;
    List<Character> characters;

    public AdapterMixFarsiArabiClient(Context context, List<ModelGetAllCards> models, OnItemClickListener listener) {
        this.models = models;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;

        // Arabic diacritic marks
        characters = new ArrayList<>();
        characters.add('\u064e');
        characters.add('\u064f');
        characters.add('\u0650');
        characters.add('\u0651');
        characters.add('\u064b');
        characters.add('\u064c');
        characters.add('\u064d');
    }

    /**
     * posArray is the holder's adapter position at the moment of the click, not the position it
     * was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(ModelGetAllCards item, LinearLayout layout, int posArray);

        void onItemLongClick(ModelGetAllCards item, LinearLayout layout, int posArray);
    }

    @Override
    public AdapterMixFarsiArabiClient.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigns the static preferences handle owned by AdapterShowCards so that
        // onBindViewHolder can read it. RecyclerView creates a holder before binding it, so the
        // handle is set before the first read.
        AdapterShowCards.cashCard = context.getSharedPreferences("cash_card", Context.MODE_PRIVATE);
        // Defaults to false, meaning black text, when no card design has been chosen yet.
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark", false);
        return new ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_client_mix_farsi_arabi, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Typeface iranNastaliq = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        Typeface quranTaha = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/QuranTaha.ttf");

        // getItemCount reports one row for an empty list, so position 0 arrives here with no
        // model; the toast is shown and models.get is never called.
        if (models.size() <= 0) {
            Toast.makeText(context, "لیست خالیست", Toast.LENGTH_SHORT).show();
        } else {
            holder.bind(context, models.get(position), listener);
            // The Persian container is always shown and the Arabic one hidden; both languages are
            // written into txt_farsi.
            holder.ly_farsi_level5.setVisibility(View.VISIBLE);
            holder.ly_arabi_level5.setVisibility(View.GONE);
            if (models.get(position).isPersian()) {
                String textFa = models.get(position).getTextFa();
                holder.txt_farsi.setText(textFa);
                holder.txt_farsi.setTypeface(iranNastaliq);
            } else {
                holder.txt_farsi.setText(models.get(position).getTextAr());
                holder.txt_farsi.setTypeface(quranTaha);
            }


        }

        // An empty "id_card" means no design was chosen, and img_cardd is left as it is.
        File imgFile = new File(AdapterShowCards.cashCard.getString("id_card", ""));
        if (!AdapterShowCards.cashCard.getString("id_card", "").equals(""))
            Picasso.get().load(imgFile).resize(250, 120).into(holder.img_cardd);

        if(isDark == true){
            holder.txt_farsi.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.txt_farsi.setTextColor(context.getResources().getColor(R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        // Returns 1 when the list is empty so the placeholder row gets bound. For example, size 0
        // gives 1 and size 3 gives 3.
        if (models.size() <= 0)
            return 1;
        else
            return models.size();
    }

    /**
     * Keeps the given list reference and redraws every row. The list must be non-null because
     * getItemCount calls size() on it.
     */
    public void swapList(List<ModelGetAllCards> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView txt_farsi, txt_arabi, txt_arabi_mean;
        LinearLayout ly_farsi_level5, ly_arabi_level5;
        ImageView img_cardd;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout_mix);
            txt_farsi = itemView.findViewById(R.id.txt_farsi);
            txt_arabi = itemView.findViewById(R.id.txt_arabi);
            txt_arabi_mean = itemView.findViewById(R.id.txt_arabi_mean);
            ly_farsi_level5 = itemView.findViewById(R.id.ly_farsi_level5);
            ly_arabi_level5 = itemView.findViewById(R.id.ly_arabi_level5);
            img_cardd = itemView.findViewById(R.id.img_cardd);
        }


        /**
         * Runs on every bind, replacing the listeners, so a recycled holder reports its current
         * item. The position is read when the click happens.
         */
        public void bind(final Context context, final ModelGetAllCards item, final OnItemClickListener listener) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item, layout, getAdapterPosition());
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(item, layout, getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }

}
