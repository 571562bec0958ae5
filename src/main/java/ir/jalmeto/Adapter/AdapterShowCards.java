/*
 * Lists card designs from the "Image_background" folder and lets the user pick one. A tap
 * highlights the row and decodes the picture. MainActivity.isDark decides whether it is dark, and
 * the path ("id_card") and that flag ("is_dark") are saved in the "cash_card" preferences.
 * AdapterMixFarsiArabiClient reads both keys through the static cashCard to draw the card image
 * and to choose white or black text. The decoded bitmap is released right after the check, since
 * only the flag is kept.
 */
package ir.jalmeto.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.jalmeto.MainActivity;
import ir.jalmeto.Model.ModelPictures;
import ir.jalmeto.R;

import java.io.File;
import java.util.List;

public class AdapterShowCards extends RecyclerView.Adapter<AdapterShowCards.ViewHolder> {

    Context context;
    List<ModelPictures> model;
    LayoutInflater layoutInflater;
    /**
     * Shared handle to "cash_card". It is assigned here on a tap and also by
     * AdapterMixFarsiArabiClient whenever it creates a row.
     */
    public static SharedPreferences cashCard;
    int selectedItems = -1;
    File allFiles[];
    /**
     * Result of the most recent brightness check; it is saved to preferences as soon as it is
     * computed.
     */
    boolean isDark;

    public AdapterShowCards(Context context, List<ModelPictures> model) {
        this.context = context;
        this.model = model;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AdapterShowCards.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterShowCards.ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_back_cards, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final File myDir = new File(context.getExternalFilesDir("Image_background").getAbsolutePath());
        final String addres = myDir + "/" + model.get(position).getName_Img();

        holder.img_card.setImageURI(Uri.parse(myDir + "/" + model.get(position).getName_Img()));
        model.get(position).getId();

        // Same highlight rule as the background adapters: a match with selectedItems gives the
        // primary color, and anything else gives white.
        if (selectedItems == position) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            Log.d("TAG", "onBindViewHolder: 1");
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            Log.d("TAG", "onBindViewHolder: 2");

        }

        if (position == model.size())
            selectedItems = -1;


        // The whole row takes the tap here, whereas the background adapters listen only on the
        // image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItems = position;
                notifyDataSetChanged();

                // Decodes the full picture file into memory just for the brightness check.
                Bitmap bitmapIsDark = BitmapFactory.decodeFile(new File(addres).getPath());
                isDark = MainActivity.isDark(bitmapIsDark);

                cashCard = context.getSharedPreferences("cash_card", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = cashCard.edit();
                // Both values go through one editor and one apply, so the path and its dark flag
                // are saved together.
                editor.putString("id_card", addres);
                editor.putBoolean("is_dark", isDark);
                editor.apply();

                Toast.makeText(context, "طرح کارت مورد نظر شما انتخاب شد.", Toast.LENGTH_SHORT).show();

                // decodeFile returns null for a file it cannot read, hence the check. Otherwise
                // recycle frees the pixel memory at once.
                if (bitmapIsDark != null && !bitmapIsDark.isRecycled()) {
                    bitmapIsDark.recycle();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
            // No placeholder row: an empty list shows nothing.
            return model.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_card;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            img_card = itemView.findViewById(R.id.img_card);
            layout = itemView.findViewById(R.id.layout);
        }
    }

}
