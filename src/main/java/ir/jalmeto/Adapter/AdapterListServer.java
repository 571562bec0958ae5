/*
 * Lists cards with one fixed server-row layout per ModelGetAllCards entry. onBindViewHolder leaves
 * each row exactly as inflated, so rows carry no per-item content. The ViewHolder's bind method
 * attaches a click handler that passes the item, its layout and the current adapter position to an
 * OnItemClickListener. The row count follows the list size, and swapList replaces the list and
 * redraws all rows.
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

public class AdapterListServer extends RecyclerView.Adapter<AdapterListServer.ViewHolder> {

    Context context;
    LayoutInflater layoutInflater;
    List<ModelGetAllCards> model;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_server);

        }

        /**
         * Sets a fresh click handler each call, replacing any earlier one on the same layout.
         */
        public void bind(final ModelGetAllCards item, final AdapterListServer.OnItemClickListener listener) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is evaluated when the click happens, so it reflects the
                    // row's position at that moment.
                    listener.onItemClick(item, layout, getAdapterPosition());
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(ModelGetAllCards item, LinearLayout layout, int position);
    }

    public AdapterListServer(Context context, List<ModelGetAllCards> model) {
        this.context = context;
        this.model = model;

        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Zero models means zero rows, with no placeholder entry.
        return model.size();
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void swapList(List<ModelGetAllCards> model) {
        this.model = model;
        notifyDataSetChanged();
    }
}
