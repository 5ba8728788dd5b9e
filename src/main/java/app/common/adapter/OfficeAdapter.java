/*
 * Binds each ExciseOffice in the given list to an item_office row showing its name, and reports
 * taps to the OnOfficeClickListener. The list is kept as passed, not copied, so the rows show
 * whatever the caller's list holds when RecyclerView binds them.
 */
package app.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ExciseOffice;

import com.zenrolio.onlvehver.R;

import java.util.ArrayList;

/**
 * Lists excise offices by name; a tap hands the office and its position to the listener.
 */
public class OfficeAdapter extends RecyclerView.Adapter<OfficeAdapter.OfficeHolder> {

    public interface OnOfficeClickListener {
        void onOfficeClick(int position, ExciseOffice item);
    }

    private final ArrayList<ExciseOffice> offices;
    private final OnOfficeClickListener listener;

    public OfficeAdapter(ArrayList<ExciseOffice> offices, OnOfficeClickListener listener) {
        this.offices = offices;
        this.listener = listener;
    }

    @Override
    public OfficeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfficeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_office, parent, false));
    }

    @Override
    public void onBindViewHolder(OfficeHolder holder, int position) {
        ExciseOffice office = offices.get(position);
        holder.name.setText(office.getName());
        // The office is the one captured at bind time, but the position is read at tap time.
        // During a pending layout change getAdapterPosition can return RecyclerView.NO_POSITION
        // (-1), so a listener that indexes the list with it must handle -1.
        holder.itemView.setOnClickListener(v -> listener.onOfficeClick(holder.getAdapterPosition(), office));
    }

    @Override
    public int getItemCount() {
        return offices.size();
    }

    static class OfficeHolder extends RecyclerView.ViewHolder {
        final TextView name;

        OfficeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_txtv);
        }
    }
}
