/*
 * Inflates item_layout_list_server rows but writes no data into them. The row count follows the
 * list, and an empty list still produces one row.
 */
package ir.jalmeto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.jalmeto.Model.model_api.ModelGetAllCards;
import ir.jalmeto.R;

import java.util.List;

public class AdapterMixFarsiArabiServer extends RecyclerView.Adapter<AdapterMixFarsiArabiServer.ViewHolder> {

    Context context;
    List<ModelGetAllCards> models;
    LayoutInflater layoutInflater;
    boolean vaziat;

    public AdapterMixFarsiArabiServer(Context context, List<ModelGetAllCards> models) {
        this.models = models;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        vaziat = false;
    }

    @Override
    public AdapterMixFarsiArabiServer.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterMixFarsiArabiServer.ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_server, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // An empty list reports one row; otherwise the count is the list size. For example, size 0
        // gives 1 and size 4 gives 4.
        if (models.size() <= 0)
            return 1;
        else
            return models.size();
    }

    /**
     * Stores the given list reference and redraws all rows. A null list would make getItemCount
     * throw.
     */
    public void swapList(List<ModelGetAllCards> models) {
        this.models = models;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
