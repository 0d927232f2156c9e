/*
 * Binds one Pet to a list row: the constructor fills the four annotated view fields through
 * Views.inject, and populate writes name, age and weight text (or a placeholder when a value is
 * empty) and starts an image load into the thumbnail.
 */
package com.garmerex.arc.lib.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.arc.lib.Views;
import com.garmerex.arc.lib.holder.base.Holder;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.MainApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

@Views.Injectable
public class PetHolder extends Holder<Pet> {

    @Views.InjectView
    private TextView label;
    public TextView getLabel() {
        return label;
    }

    @Views.InjectView
    private TextView age;
    public TextView getAge() {
        return age;
    }

    @Views.InjectView
    private TextView weight;
    public TextView getWeight() { return weight; }

    @Views.InjectView
    private ImageView thumbnail;
    public ImageView getThumbnail() { return thumbnail; }


    public PetHolder(View view) {
        super(view);

        // Fills label, age, weight and thumbnail; populate reads these fields, so they must be set
        // before it runs.
        Views.inject(this, view);
    }

    @Override
    public void populate(Pet model) {

        // Only an empty string gets the placeholder; otherwise the raw value is shown.
        if (model.getName().isEmpty()) {
            label.setText("No name is added");
        } else {
            label.setText(model.getName());
        }
        if (model.getAge().isEmpty()) {
            age.setText("No age added");
        } else {
            // Unit text is appended, e.g. "3" becomes "3 years old".
            age.setText(model.getAge() + " years old");
        }
        if (model.getWeight().isEmpty()) {
            weight.setText("No weight added");
        } else {
            weight.setText(model.getWeight() + " pounds");
        }
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clears any image the view held before, so it isn't shown while the new image loads.
        thumbnail.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(model.getImage(), thumbnail, MainApplication.getRecordImageOptions());

    }

}
