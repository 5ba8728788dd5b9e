/*
 * Binds each InfoItem of the given list to an item_info row, with the label in label_txtv and the
 * value in value_txtv. The list is kept as passed, not copied, and the rows have no click
 * handling.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.InfoItem;

import com.zenrolio.onlvehver.R;

import java.util.ArrayList;

/**
 * Shows a vehicle's particulars, a label and a value a row.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoHolder> {

    private final ArrayList<InfoItem> items;

    public InfoAdapter(ArrayList<InfoItem> items) {
        this.items = items;
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {
        // Rows are recycled, so both TextViews are set on every bind; skipping one would leave the
        // previous item's text in it.
        holder.label.setText(items.get(position).getLabel());
        holder.value.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class InfoHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        InfoHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label_txtv);
            value = itemView.findViewById(R.id.value_txtv);
        }
    }
}
