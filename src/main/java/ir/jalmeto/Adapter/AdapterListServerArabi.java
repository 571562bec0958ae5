/*
 * Lists cards in the shared server-row layout, one row per ModelGetAllCards entry, with nothing
 * set on a row during binding. Its ViewHolder's bind method calls the listener directly with the
 * item, layout and adapter position rather than attaching a click handler. The row count tracks
 * the list size, and swapList replaces the list and redraws.
 */
package ir.jalmeto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.jalmeto.Model.model_api.ModelGetAllCards;
import ir.jalmeto.R;

import java.util.List;

public class AdapterListServerArabi extends RecyclerView.Adapter<AdapterListServerArabi.ViewHolder> {
    Context context ;
    LayoutInflater layoutInflater;
    List<ModelGetAllCards> model;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout =itemView.findViewById(R.id.layout_server);

        }

        public void bind(final ModelGetAllCards cards ,final AdapterListServerArabi.OnItemClickListener listener) {
            // Invokes onItemClick immediately each time bind is called; nothing is registered on
            // layout, so taps on the row do not reach the listener through this method.
            listener.onItemClick(cards,layout,getAdapterPosition());


        }
    }


    public interface OnItemClickListener {
        void    onItemClick(ModelGetAllCards item,LinearLayout layout,int position);
    }
    public AdapterListServerArabi(Context context, List<ModelGetAllCards> model) {
        this.context=context ;
        this.model=model ;
        layoutInflater= LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_server,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


    }
    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return model.size();
    }
    /**
     * Stores the new list reference and redraws all rows.
     */
    public void swapList(List<ModelGetAllCards> model) {
        this.model = model;
        notifyDataSetChanged();
    }
}
