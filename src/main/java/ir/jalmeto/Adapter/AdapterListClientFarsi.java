/*
 * Shows a list of cards in a RecyclerView, one row per ModelGetAllCards, with each card's Persian
 * text in a Nastaliq font over an optional card image. onCreateViewHolder reloads the shared
 * static AdapterShowCards.cashCard preferences and caches the dark-mode flag. onBindViewHolder
 * then reads that same object for the image path and text colour, so binding relies on
 * RecyclerView having created a holder first. Clicks and long clicks on a row go to the
 * OnItemClickListener given at construction, and swapList replaces the whole list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.jalmeto.Model.model_api.ModelGetAllCards;
import ir.jalmeto.R;

import java.io.File;
import java.util.List;

public class AdapterListClientFarsi extends RecyclerView.Adapter<AdapterListClientFarsi.ViewHolder> {
    List<ModelGetAllCards> models;
    LayoutInflater layoutInflater;
    Context context ;
    boolean isDark;
    boolean vaziat ;
    public static  class ViewHolder extends RecyclerView.ViewHolder {

        TextView text ;
       LinearLayout layout ;
       ImageView img_cardd ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             layout = itemView.findViewById(R.id.layout_client);
             text =itemView.findViewById(R.id.text);
             img_cardd = itemView.findViewById(R.id.img_cardd);
        }
        /**
         * Handlers are re-attached on every bind so a recycled holder reports its current item.
         * getAdapterPosition is read when the click happens, not at bind time.
         */
        public void bind(final Context context,final ModelGetAllCards item, final OnItemClickListener listener) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item,layout,getAdapterPosition());
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                        listener.onItemLongClick(item,layout,getAdapterPosition());

                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
     void    onItemClick(ModelGetAllCards item, LinearLayout layout, int position);
     void    onItemLongClick(ModelGetAllCards item, LinearLayout layout, int position);
    }

    public AdapterListClientFarsi(Context context, List<ModelGetAllCards> models,OnItemClickListener listener) {

        this.models = models;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        vaziat = false ;
        this.listener= listener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterShowCards.cashCard = context.getSharedPreferences("cash_card", context.MODE_PRIVATE);
        // The flag is an adapter field. Each newly created holder refreshes it for all later
        // binds, but rebinding alone never picks up a changed preference.
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark",false);
        return new ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_client, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        Typeface face;
        face = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        holder.text.setTypeface(face);

        // For an empty list getItemCount still reports one row. That placeholder row gets the
        // toast, with no text and no click handlers.
        if (models.size() <= 0) {
            Toast.makeText(context, "لیست خالیست", Toast.LENGTH_SHORT).show();
        } else {

            holder.bind(context,models.get(position),listener);
            holder.text.setText(models.get(position).getTextFa());


        }

        // A non-empty id_card value is treated as a file path and loaded by Picasso at 250 by 120
        // pixels.
        if (!AdapterShowCards.cashCard.getString("id_card",null).equals("")){

            Picasso.get().load(new File(AdapterShowCards.cashCard.getString("id_card",null))).resize(250,120).into(holder.img_cardd);


        }
        if (isDark){
            holder.text.setTextColor(context.getResources().getColor(R.color.white));

        }else {
            holder.text.setTextColor(context.getResources().getColor(R.color.black));

        }

    }

    @Override
    public int getItemCount() {
        // Returns one row for an empty list so onBindViewHolder runs and shows the toast. For
        // example, 0 models gives 1 row and 4 models gives 4.
        if (models.size() <= 0) {


            return 1;
        } else {
            return models.size();
        }
    }
    public void swapList(List<ModelGetAllCards> models) {
        this.models = models;
        notifyDataSetChanged();
    }
}
