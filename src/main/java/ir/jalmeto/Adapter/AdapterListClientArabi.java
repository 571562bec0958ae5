/*
 * Shows Arabic cards as tappable rows with the Arabic text and its meaning, each over a card image
 * loaded from a file path saved in the cash_card preferences. onCreateViewHolder refreshes the
 * shared AdapterShowCards.cashCard handle and the dark-mode flag, and onBindViewHolder then uses
 * them for the image path and text colors. An empty list still reports one row, and binding that
 * row shows a toast instead of text. Taps and long presses on a row go to the OnItemClickListener
 * with the card and its position.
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
import java.util.List;

public class AdapterListClientArabi extends RecyclerView.Adapter<AdapterListClientArabi.ViewHolder> {
    LayoutInflater layoutInflater;
    List<ModelGetAllCards> models;
    boolean vaziat;
    Context context;
    boolean isDark;
    private final AdapterListClientArabi.OnItemClickListener listener;

    public AdapterListClientArabi(final Context context,final List<ModelGetAllCards> models, OnItemClickListener listener) {
        this.models = models;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        vaziat = false;
        this.listener = listener;
    }

    @Override
    public AdapterListClientArabi.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Preferences are read when a holder is inflated, not on bind. As a result, isDark is
        // refreshed only when a new holder is created, and cashCard is set before the first bind
        // reads it.
        AdapterShowCards.cashCard = context.getSharedPreferences("cash_card",Context.MODE_PRIVATE);
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark",false);

        return new AdapterListClientArabi.ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_client_arabi, parent, false));


    }

    @Override
    public void onBindViewHolder(final AdapterListClientArabi.ViewHolder holder, final int position) {
        Typeface font, font2;
        font = Typeface.createFromAsset(context.getResources().getAssets(),  "Fonts/IranNastaliq.ttf" );
        font2 = Typeface.createFromAsset(context.getResources().getAssets(),  "Fonts/QuranTaha.ttf" );

        holder.txt_arabi.setTypeface(font2);
        holder.txt_mean.setTypeface(font);


        // With an empty list getItemCount still returns 1, so position 0 lands here. The toast
        // fires on every such bind, and the texts and click listeners are not set.
        if (models.size() <= 0) {
                Toast.makeText(context, "لیست خالیست", Toast.LENGTH_SHORT).show();

        }
        else {
            holder.bind(context,models.get(position), listener);
            holder.txt_arabi.setText(models.get(position).getTextAr());
            holder.txt_mean.setText(models.get(position).getSubtitleAr());

        }

        // This also runs for the empty-list placeholder row. A non-empty stored path is treated as
        // a local file that Picasso decodes, resized to 250 by 120, into the card image.
        String dir = AdapterShowCards.cashCard.getString("id_card", null);

        if (!dir.equals("")) {
            File f = new File(dir);
            Picasso.get().load(f).resize(250, 120).into(holder.img_cardd);

        }


        // Both branches set a color, so a recycled row never carries the other theme's text color.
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
        // Returns 1 for an empty list so that one placeholder row is bound and can show the
        // empty-list toast.
        if (models.size() <= 0)
            return 1;
        else
            return models.size();
    }

    public void swapList(List<ModelGetAllCards> newItem) {
        // Replaces the list reference and rebinds every row; the placeholder rule in getItemCount
        // applies to the new list too.
        models = newItem;
        notifyDataSetChanged();


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView txt_arabi, txt_mean;
        ImageView img_cardd;
        /**
         * Called on every bind, so the new listeners replace those of the card this holder showed
         * before. The card is captured now, while the position is read at tap time.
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
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered.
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

        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelGetAllCards item, LinearLayout linearLayout, int position);
        void onItemLongClick(ModelGetAllCards item, LinearLayout layout, int adapterPosition);


    }
}
