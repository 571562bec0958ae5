/*
 * Binds a list of favorite cards to rows that show either a Persian text block or an Arabic
 * text-with-meaning block, picked per card by isPersian. The card list and the remove callback
 * live in static fields, so the static ViewHolder can reach them when its remove icon is tapped.
 * Its onClick then hands the card and its current adapter position to onRemove. swapList swaps the
 * static list and redraws every row.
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

import androidx.recyclerview.widget.RecyclerView;

import ir.jalmeto.Model.model_api.ModelGetAllCards;
import ir.jalmeto.R;

import java.util.List;

public class AdapterFavoriteCards extends RecyclerView.Adapter<AdapterFavoriteCards.ViewHolder> {

    LayoutInflater layoutInflater;
    /**
     * Static, so one list is shared by every instance: building another adapter or calling
     * swapList replaces the list that all holders index into on a remove tap.
     */
    static List<ModelGetAllCards> models;
    Context context;
    /**
     * Also static, so the callback of the most recently constructed adapter receives remove taps
     * from every holder.
     */
    static onClickListener mOnClickListener;

    public AdapterFavoriteCards(final Context context,final List<ModelGetAllCards> models,
                                final onClickListener _mOnClickListener) {
        this.models = models;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        this.mOnClickListener = _mOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_favorite_cards, parent, false));

    }

    @Override
    public void onBindViewHolder(final AdapterFavoriteCards.ViewHolder holder, final int position) {

        // Both typefaces are created from the asset files each time a row is bound.
        final Typeface font, font2;
        font = Typeface.createFromAsset(context.getResources().getAssets(),  "Fonts/IranNastaliq.ttf" );
        font2 = Typeface.createFromAsset(context.getResources().getAssets(),  "Fonts/QuranTaha.ttf" );

            // Each branch sets the visibility of both layouts, so a recycled holder never keeps
            // the other language's block showing from its previous card.
            if (models.get(position).isPersian()){
                holder.ly_farsi_level5.setVisibility(View.VISIBLE);
                holder.ly_arabi_level5.setVisibility(View.GONE);
                holder.txt_farsi.setText(models.get(position).getTextFa());
                holder.txt_farsi.setTypeface(font);}
            else {
                holder.ly_farsi_level5.setVisibility(View.GONE);
                holder.ly_arabi_level5.setVisibility(View.VISIBLE);
                holder.txt_arabi.setText(models.get(position).getTextAr());
                holder.txt_arabi_mean.setText(models.get(position).getSubtitleAr());
                // The Arabic text uses the second font, while its meaning line uses the first.
                holder.txt_arabi.setTypeface(font2);
                holder.txt_arabi_mean.setTypeface(font);
            }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void swapList(List<ModelGetAllCards> list) {
        models = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_farsi , txt_arabi , txt_arabi_mean;
        LinearLayout ly_farsi_level5 , ly_arabi_level5;
        ImageView img_remove;

        public ViewHolder(final View itemView) {
            super(itemView);

            txt_farsi = itemView.findViewById(R.id.txt_farsi);
            txt_arabi = itemView.findViewById(R.id.txt_arabi);
            txt_arabi_mean = itemView.findViewById(R.id.txt_arabi_mean);
            ly_farsi_level5 = itemView.findViewById(R.id.ly_farsi_level5);
            ly_arabi_level5 = itemView.findViewById(R.id.ly_arabi_level5);
            img_remove = itemView.findViewById(R.id.remove_iv);

            // Only the remove icon gets a listener here, and the holder itself handles that click.
            img_remove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, so it reflects earlier inserts and
            // removals. A row that is waiting for a layout pass has NO_POSITION and is skipped.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            mOnClickListener.onRemove(models.get(position), position);
        }
    }

    public interface onClickListener {
        /**
         * Called with the card at the tapped row and that row's adapter position at the moment of
         * the tap.
         */
        void onRemove(ModelGetAllCards card, int position);
    }
}
