/*
 * Backs a RecyclerView list of places from one owned list that can be appended to, replaced or
 * emptied, with a full data-set refresh after each change. Each row is inflated from place_item
 * and filled by PlaceViewHolder.populateView.
 */
package com.garmerex.arc.pfa.locator.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.locator.holder.PlaceViewHolder;
import com.garmerex.arc.pfa.locator.model.Place;

import java.util.ArrayList;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceViewHolder> {
    private ArrayList<Place> items = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a caller that changes it must notify the adapter
     * itself.
     */
    public ArrayList<Place> getItems() {
        return items;
    }

    public void addItems(ArrayList<Place> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Clears before copying, so passing the list from getItems() here would empty it and copy
     * nothing back.
     */
    public void setItems(ArrayList<Place> items) {
        this.items.clear();
        this.items.addAll(items);

        this.notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.place_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
        holder.populateView(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
