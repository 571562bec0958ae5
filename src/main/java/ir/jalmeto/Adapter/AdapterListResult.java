/*
 * Shows result rows, one per ModelResult, using a Persian layout or an Arabic layout. The choice
 * depends on isPersian and then on the mLevel value in the shared MainActivity.level preferences.
 * At some levels a row also shows the word's first and last letters. For Arabic words, the first
 * letter skips a leading article, and the last letter skips trailing marks from the characters
 * list before passing through checkCharacters. Every row gets a zoom gesture and a one-time scale
 * animation tracked by lastPosition. Rows whose isType is true also get the card image path from
 * AdapterShowCards.cashCard, which onCreateViewHolder reloads along with the dark-mode flag.
 */
package ir.jalmeto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ablanco.zoomy.Zoomy;
import com.squareup.picasso.Picasso;

import ir.jalmeto.MainActivity;
import ir.jalmeto.Model.ModelResult;
import ir.jalmeto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterListResult extends RecyclerView.Adapter<AdapterListResult.ViewHolder> {
    Context context;
    List<ModelResult> models;
    /**
     * Holds the highest position already animated. Starting at -1 lets position 0 animate on its
     * first bind.
     */
    int lastPosition = -1;
    LayoutInflater layoutInflater;

     Activity activity ;
    List<Character> characters = new ArrayList<>();
     boolean isDark;
    public AdapterListResult(Context context, List<ModelResult> models, Activity activity) {
        this.context = context;
        this.models = models;
        layoutInflater = LayoutInflater.from(context);
        this.activity = activity ;


        // Arabic diacritics and hamza that are skipped when picking the last letter
        this.characters.add('\u064e');
        this.characters.add('\u064f');
        this.characters.add('\u0650');
        this.characters.add('\u0651');
        this.characters.add('\u064b');
        this.characters.add('\u064c');
        this.characters.add('\u064d');
        this.characters.add('\u0652');
        this.characters.add('\u0621');

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        boolean type = false;

        LinearLayout layout_result;
        TextView text;
        TextView text_alpha;
        TextView text_alpha_leanth;


        TextView txt_arabi;
        TextView txt_arabi_mean;
        LinearLayout ly_farsi_level_result;
        LinearLayout ly_arabi_level_result;

        ImageView img_cardd ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_result = itemView.findViewById(R.id.layout_result);

            text = itemView.findViewById(R.id.text);



            txt_arabi = itemView.findViewById(R.id.txt_arabi);
            txt_arabi_mean = itemView.findViewById(R.id.txt_arabi_mean);
            ly_farsi_level_result = itemView.findViewById(R.id.ly_farsi_level_result);
            ly_arabi_level_result = itemView.findViewById(R.id.ly_arabi_level_result);

            img_cardd= itemView.findViewById(R.id.img_cardd);

            text_alpha =itemView.findViewById(R.id.text_alpha);
            text_alpha_leanth =itemView.findViewById(R.id.text_alpha_leanth);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        AdapterShowCards.cashCard = context.getSharedPreferences("cash_card", context.MODE_PRIVATE);
        // Cached in the adapter when a holder is created. Binding reads this field, not the
        // preferences.
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark",false);
        return new ViewHolder(layoutInflater.inflate(R.layout.item_layout_list_result, parent, false));
    }
    public void swapList(List<ModelResult> models) {
        this.models = models;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Typeface face;
        face = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        holder.text.setTypeface(face);

        Typeface face1;
        face1 = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/QuranTaha.ttf");
        holder.txt_arabi.setTypeface(face1);

        holder.txt_arabi_mean.setTypeface(face);







        // Registers a zoom gesture on the whole row on every bind, using the activity passed to
        // the constructor.
        Zoomy.Builder builder = new Zoomy.Builder(activity)
                .target(holder.itemView)
                .interpolator(new OvershootInterpolator());
        builder.register();

        // For Persian rows, level 1 shows both letters and levels 2 and 5 hide them. Any other
        // level sets no text, so the row keeps what the recycled holder last showed.
        if (models.get(position).isPersian() == true) {
            holder.ly_farsi_level_result.setVisibility(View.VISIBLE);
            holder.ly_arabi_level_result.setVisibility(View.GONE);

           // Reloads the shared level preferences into MainActivity.level. The Arabic branch below
           // reads that field without reloading it.
           MainActivity.level = context.getSharedPreferences("Level", context.MODE_PRIVATE);
            if (MainActivity.level.getInt("mLevel", 1) == 1) {

                holder.text_alpha_leanth.setVisibility(View.VISIBLE);

                holder.text_alpha.setVisibility(View.VISIBLE);
                Log.e("visible",holder.text_alpha_leanth.getVisibility()+"");
                Log.e("visible",holder.text_alpha.getVisibility()+"");
                Typeface face2 = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/IranNastaliq.ttf");
                holder.text_alpha.setTypeface(face2);
                holder.text_alpha_leanth.setTypeface(face2);
                holder.text.setText(models.get(position).getText());

                // Takes the first and last characters of the Persian word, such as indices 0 and 5
                // for a six-character word, without mapping.
                holder.text_alpha.setText(models.get(position).getText().charAt(0) + "");
                holder.text_alpha_leanth.setText(models.get(position).getText().charAt(models.get(position).getText().length() - 1) + "");
            } else if (MainActivity.level.getInt("mLevel", 1) == 2 || MainActivity.level.getInt("mLevel", 0) == 5) {


                holder.text_alpha.setVisibility(View.GONE);

                holder.text_alpha_leanth.setVisibility(View.GONE);

                holder.text.setText(models.get(position).getText());
            }
        } else {

            holder.ly_farsi_level_result.setVisibility(View.GONE);
            holder.ly_arabi_level_result.setVisibility(View.VISIBLE);

            // For Arabic rows, level 3 shows the word, its subtitle and both letters in the Quran
            // font. Level 5 puts the word into the Persian layout with that font. Every other
            // level shows the Arabic layout without letters.
            if  (MainActivity.level.getInt("mLevel", 1) == 3 ) {

                holder.text_alpha.setVisibility(View.VISIBLE);
                holder.text_alpha_leanth.setVisibility(View.VISIBLE);

                Typeface face2 = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/QuranTaha.ttf");
                holder.text_alpha.setTypeface(face2);
                holder.text_alpha_leanth.setTypeface(face2);
                holder.txt_arabi.setText(models.get(position).getTextAr());
                holder.txt_arabi_mean.setText(models.get(position).getSubtitleAr());


                // Skip a leading "ال" article when showing the first letter
                if (models.get(position).getTextAr().length() > 3 && models.get(position).getTextAr().charAt(0) == '\u0627' && models.get(position).getTextAr().charAt(2) == '\u0644') {
                    // On a match the first letter is read from index 3; as in ModelGetAllCards,
                    // only words longer than three characters are checked.
                    holder.text_alpha.setText(models.get(position).getTextAr().charAt(3) + "");

                } else {
                    holder.text_alpha.setText(models.get(position).getTextAr().charAt(0) + "");
                }
                for (int i = 0; i < this.characters.size(); i++) {
                    if (models.get(position).getTextAr().charAt(models.get(position).getTextAr().length() - 1) == this.characters.get(i)) {
                        Character temp = checkCharacters(models.get(position).getTextAr().charAt(models.get(position).getTextAr().length() - 2));
                        holder.text_alpha_leanth.setText(temp + "");

                        break;
                    }else {




                        Character temp = checkCharacters(models.get(position).getTextAr().charAt(models.get(position).getTextAr().length() -1));

                        holder.text_alpha_leanth.setText(temp+"");

                        Log.d("TAG", "onBindViewHolder: "+models.get(position).getTextAr());


                    }
                }


            }  else if (MainActivity.level.getInt("mLevel", 1)==5){

                // face1 is the Quran font, applied here because this level puts the Arabic word
                // into the Persian text view.
                holder.text.setTypeface(face1);
                holder.ly_farsi_level_result.setVisibility(View.VISIBLE);
                holder.ly_arabi_level_result.setVisibility(View.GONE);
                holder.text.setText(models.get(position).getTextAr());

                holder.text_alpha.setVisibility(View.GONE);
                holder.text_alpha_leanth.setVisibility(View.GONE);


            }else {
                holder.ly_farsi_level_result.setVisibility(View.GONE);
                holder.ly_arabi_level_result.setVisibility(View.VISIBLE);
                holder.txt_arabi.setText(models.get(position).getTextAr());
                holder.txt_arabi_mean.setText(models.get(position).getSubtitleAr());

                holder.text_alpha.setVisibility(View.GONE);
                holder.text_alpha_leanth.setVisibility(View.GONE);
            }
        }


        // Runs after the content is set, so the animation plays on the filled row.
        setAnimations(holder.layout_result, position);


        // isType decides whether the row shows the saved card image. Text colours are set only
        // when that image path is non-empty, so other rows keep the layout's or the recycled
        // holder's colours.
        boolean type = models.get(position).isType();

        Log.d("TAG", "type: "+ type);
        if (type==true){
            Log.d("TAG", "true: "+ type);
            if (!AdapterShowCards.cashCard.getString("id_card",null).equals("")){

                // The image is loaded at 170 by 100 pixels, smaller than the 250 by 120 the client
                // list adapters use.
                Picasso.get().load(new File(AdapterShowCards.cashCard.getString("id_card",null))).resize(170,100).into(holder.img_cardd);

                 if (isDark){
                     holder.text.setTextColor(context.getResources().getColor(R.color.white));
                     holder.txt_arabi.setTextColor(context.getResources().getColor(R.color.white));
                     holder.txt_arabi_mean.setTextColor(context.getResources().getColor(R.color.white));

                 }else {
                     holder.text.setTextColor(context.getResources().getColor(R.color.black));
                     holder.txt_arabi.setTextColor(context.getResources().getColor(R.color.black));
                     holder.txt_arabi_mean.setTextColor(context.getResources().getColor(R.color.black));
                 }


            }else {
                // With no saved card path, the bundled server_card drawable becomes the row
                // background.
                holder.img_cardd.setBackgroundResource(R.drawable.server_card);
            }

        }else {
            // a holder reused from a type row drops that row's card image
            Picasso.get().cancelRequest(holder.img_cardd);
            holder.img_cardd.setImageDrawable(null);
            holder.img_cardd.setBackgroundResource(R.drawable.server_card);
            Log.d("TAG", "false: "+ type);


        }

    }


    /**
     * Animates a row only the first time a position beyond lastPosition is bound. Scrolling down
     * animates new rows; scrolling back does not. For example, after positions 0 to 7 have shown,
     * rebinding 3 skips the animation, while binding 8 animates it and sets lastPosition to 8.
     */
    private void setAnimations(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_down_animation);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // No placeholder row here, so an empty list shows nothing.
        return models.size();
    }

    // Maps Arabic letter variants to their plain Persian forms
    private char checkCharacters(char text) {
        switch (text) {
            case '\u0623':
                return '\u0627';

            case '\u0625':
                return '\u0627';

            case '\u0622':
                return '\u0627';

            case '\u064a':
                return '\u06cc';
            case '\u0626':
                return '\u06cc';
            case '\u0629':
                return '\u0647';

            case '\u06c0':
                return '\u0647';
            case  '\u0624' :
                return '\u0648';

            default:
                return text ;
        }
    }

}
