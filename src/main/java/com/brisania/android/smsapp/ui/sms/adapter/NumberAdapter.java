/*
 * Lists phone numbers with an optional checkbox, tracks the checked ones, and lets a row dial its
 * number or open it for editing. Unlike GroupAdapter, it keeps the list passed to setData itself
 * rather than a copy. Selection is held in its own list, and neither setData nor clearSelected
 * notifies RecyclerView. The ViewHolder reads data and selected from the adapter: a row tap starts
 * the dialer, the checkbox toggles selection, and the edit button opens AddNumberActivity with the
 * number.
 */
package com.brisania.android.smsapp.ui.sms.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisania.android.smsapp.R;
import com.brisania.android.smsapp.domain.PhoneNumber;
import com.brisania.android.smsapp.ui.adding.AddNumberActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {
    private final Context context;
    private final boolean student;
    private final ArrayList<PhoneNumber> selected;
    /**
     * Starts empty, so getItemCount is 0 before setData. Afterwards it is the caller's own list,
     * so changes made there show at the next bind.
     */
    private List<PhoneNumber> data;
    private boolean selectable;

    public NumberAdapter(@NonNull Context context, boolean selectable, boolean student) {
        this.context = context;
        this.student = student;
        selected = new ArrayList<>();
        this.selectable = selectable;
        data = new ArrayList<>();
    }

    /**
     * Does not notify, so checkboxes keep their old state until their rows are rebound.
     */
    public void clearSelected() {
        selected.clear();
    }

    public void setData(List<PhoneNumber> data) {
        this.data = data;
    }

    @UiThread
    public void selectAll() {
        // Toggles by count: 5 numbers with 3 checked become all 5 checked, and 5 of 5 checked
        // become none.
        if (selected.size() == data.size()) {
            selected.clear();
        } else {
            selected.clear();
            selected.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The caller supplies the row's position, so only that row is redrawn with its checkbox set.
     */
    public void select(@NonNull PhoneNumber number, int position) {
        selected.add(number);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhoneNumber number = data.get(position);
        holder.tvName.setText(number.getName());
        holder.tvPhone.setText(number.getPhone());
        holder.tvSurname.setText(number.getSurname());
        // Checkbox state is read from selected on every bind, so a recycled row does not keep
        // another number's state.
        if (selectable) {
            holder.numberCheck.setVisibility(View.VISIBLE);
            holder.numberCheck.setChecked(selected.contains(number));
        } else {
            holder.numberCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the live list, so callers see later taps and clearSelected.
     */
    public ArrayList<PhoneNumber> getSelected() {
        return selected;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvSurname)
        TextView tvSurname;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.numberCheck)
        CheckBox numberCheck;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The dial URI is the stored phone with "0" in front; for example, a stored 123
                // dials tel:0123.
                intent.setData(Uri.parse("tel:0" + data.get(getAdapterPosition()).getPhone()));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Snackbar.make(v,
                            context.getString(R.string.no_dialer),
                            Snackbar.LENGTH_SHORT).show();
                }
            });
        }

        @OnClick({R.id.btnEdit, R.id.numberCheck})
        void onClick(View view) {
            int position = getAdapterPosition();
            PhoneNumber number = data.get(position);
            switch (view.getId()) {
                case R.id.btnEdit:
                    Intent intent = new Intent(context, AddNumberActivity.class);
                    intent.putExtra("student", student);
                    // The number goes into the intent as an extra, so PhoneNumber must be
                    // Parcelable or Serializable.
                    intent.putExtra("number", number);
                    context.startActivity(intent);
                    break;
                case R.id.numberCheck:
                    // A checkbox tap toggles membership through PhoneNumber.equals and redraws
                    // that row.
                    if (selected.contains(number)) {
                        selected.remove(number);
                    } else {
                        selected.add(number);
                    }
                    notifyItemChanged(getAdapterPosition());
                    break;
            }
        }
    }
}
