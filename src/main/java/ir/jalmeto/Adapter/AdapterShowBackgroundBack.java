/*
 * Works like AdapterShowBackground, reading the same "Image_background" folder, but stores the
 * chosen picture's path under "img_back" in the separate "cash_background_back" preferences. A tap
 * highlights the row, redraws the list and saves the path. The static cashBackground_back handle
 * stays null until the first tap.
 */
package ir.jalmeto.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.jalmeto.Model.ModelPictures;
import ir.jalmeto.R;

import java.io.File;
import java.util.List;

public class AdapterShowBackgroundBack extends RecyclerView.Adapter<AdapterShowBackgroundBack.ViewHolder> {

    Context context;
    List<ModelPictures> model;
    LayoutInflater layoutInflater;
    /**
     * Assigned only inside the click handler; it is public and static so the chosen path can be
     * read from elsewhere.
     */
    public static SharedPreferences cashBackground_back;
    /**
     * -1 means nothing is selected, so no row gets the highlight.
     */
    int selectedItems = -1;

    public AdapterShowBackgroundBack(Context context, List<ModelPictures> model) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.model = model;
    }

    @Override
    public AdapterShowBackgroundBack.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterShowBackgroundBack.ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_background_back, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final File myDir = new File(context.getExternalFilesDir("Image_background").getAbsolutePath());
        // Built the same way as the image URI below: the folder path, a slash, and the model's
        // image name.
        final String addres = myDir + "/" + model.get(position).getName_Img();

        holder.img_background.setImageURI(Uri.parse(myDir + "/" + model.get(position).getName_Img()));
        model.get(position).getId();

        // selectedItems is compared against each bound position; every non-matching row is set
        // back to white, so recycled holders lose a stale tint.
        if (selectedItems == position) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            Log.d("TAG", "onBindViewHolder: 1");
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            Log.d("TAG", "onBindViewHolder: 2");

        }

        if (position == model.size())
            selectedItems = -1;


        holder.img_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bind-time position, then rebinds every row so the highlight moves to
                // the tapped picture.
                selectedItems = position;
                notifyDataSetChanged();
                cashBackground_back = context.getSharedPreferences("cash_background_back", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = cashBackground_back.edit();
                // Stored under a key and file distinct from AdapterShowBackground's, so the two
                // choices never overwrite each other.
                editor.putString("img_back", addres);
                editor.apply();

                Toast.makeText(context, "پس زمینه مورد نظر شما انتخاب شد.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the plain list size, with no placeholder row for an empty list.
        return model.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_background;

        public ViewHolder(View itemView) {
            super(itemView);
            img_background = itemView.findViewById(R.id.img_background);
        }
    }

}
