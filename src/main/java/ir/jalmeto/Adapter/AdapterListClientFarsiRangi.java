/*
 * Binds cards into a coloured list layout that shows each card's Persian text plus its first and
 * last characters in separate views, all in a Nastaliq font. It shares the static
 * AdapterShowCards.cashCard preferences: onCreateViewHolder assigns them, and binding reads them
 * for the card image path and the dark-mode flag. Row clicks and long clicks go to the listener
 * passed in. getItemCount keeps one placeholder row when the list is empty, and swapList swaps the
 * backing list and redraws.
 */
package ir.jalmeto.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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

public class AdapterListClientFarsiRangi extends RecyclerView.Adapter<AdapterListClientFarsiRangi.ViewHolder> {

   /**
    * Public, so callers can read or replace the list directly. getItemCount and binding read it on
    * every call, so a replacement shows only after the adapter is notified.
    */
   public List<ModelGetAllCards> models;
    LayoutInflater layoutInflater;
    boolean isDark ;
    Context context ;
    public static  class ViewHolder extends RecyclerView.ViewHolder {


       LinearLayout layout ;
       TextView text ;
       TextView text_alpha ;
       TextView text_alpha_leanth ;
        ImageView img_cardd ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             layout = itemView.findViewById(R.id.layout_client);

             text =itemView.findViewById(R.id.text);
             img_cardd = itemView.findViewById(R.id.img_cardd);

            text_alpha = itemView.findViewById(R.id.text_alpha);

            text_alpha_leanth = itemView.findViewById(R.id.text_alpha_leanth);

        }
        public void bind(final Context context,final ModelGetAllCards item, final OnItemClickListener listener) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the holder's position at click time, which may
                    // differ from the one it was bound at.
                    listener.onItemClick(item,layout,getAdapterPosition());

                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                        // The long press is consumed by returning true, so onItemClick is not also
                        // fired.
                        listener.onItemLongClick(item,layout,getAdapterPosition());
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
    public AdapterListClientFarsiRangi(Context context, List<ModelGetAllCards> models,OnItemClickListener listener ) {
        this.models = models;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listener =listener ;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterShowCards.cashCard = context.getSharedPreferences("cash_card", context.MODE_PRIVATE);
        if (!AdapterShowCards.cashCard.getString("id_card",null).equals("")){
        }
        return new ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_client_rangi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Typeface face;
        face = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        holder.text.setTypeface(face);

        if (models.size() <= 0) {
            Toast.makeText(context, "لیست خالیست", Toast.LENGTH_SHORT).show();
        } else {

            // An exception here is only logged, and the row keeps whatever it had before the
            // failing step. For example, an empty getTextFa lets bind and setText run, but
            // charAt(0) throws, so both letter views keep the recycled holder's old text.
            try {
                holder.bind(context,models.get(position),listener);
                holder.text.setText(models.get (position).getTextFa());

                holder.text.setTypeface(face);
                holder.text_alpha.setTypeface(face);
                holder.text_alpha_leanth.setTypeface(face);

                // Takes the first and last characters of the Persian text. For a five-character
                // word these are indices 0 and 4, with no letter mapping applied.
                holder.text_alpha.setText(models.get(position).getTextFa().charAt(0)+"");
                holder.text_alpha_leanth.setText(models.get(position).getTextFa().charAt(models.get(position).getTextFa().length()-1)+"");
            }catch (Exception e){
                Log.d("AdapterRangi", "onBindViewHolder: "+e.getMessage());
            }


        }
        if (!AdapterShowCards.cashCard.getString("id_card",null).equals("")){

            Picasso.get().load(new File(AdapterShowCards.cashCard.getString("id_card",null))).resize(250,120).into(holder.img_cardd);


        }

        // The dark-mode flag is re-read on every bind, so a changed preference applies as rows
        // rebind.
        isDark =   AdapterShowCards.cashCard.getBoolean("is_dark",false);
        if (isDark){
            holder.text.setTextColor(context.getResources().getColor(R.color.white));

        }else {
            holder.text.setTextColor(context.getResources().getColor(R.color.black));

        }


    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the empty-list toast is shown. A list of 3
        // reports 3.
        if (models.size() <= 0) {


            return 1;
        } else {
            return models.size();
        }

    }
    /**
     * Stores the given list reference and redraws every row.
     */
    public void swapList(List<ModelGetAllCards> models) {
       this.models = models;
       notifyDataSetChanged();
    }
}
