/*
 * Shows categories in a RecyclerView, one name per row with edit and delete buttons. Edit starts
 * the Add_Category activity with an "edit" extra set to true and passes the row position through
 * ParentController.controller. Delete removes the record, replaces the list with a fresh read of
 * every stored category, and then redraws all rows.
 */
package com.priroren.pkbaseplanstockmanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.database.CategoryTable;
import com.priroren.pkbaseplanstockmanager.fragments.category.Add_Category;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.ArrayList;
import java.util.List;

public class Category_Adapter extends RecyclerView.Adapter<Category_Adapter.UserListViewHolder> {

    /**
     * Holds the rows the adapter shows and the buttons act on; after a delete it is replaced with
     * a new list, not edited in place.
     */
    List<CategoryTable> responseList;
    Context context;
    String track;

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public List<CategoryTable> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<CategoryTable> responseList) {
        this.responseList = responseList;
    }

    public Category_Adapter(List<CategoryTable> response, Context context) {
        this.responseList = response;
        this.context = context;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        UserListViewHolder viewHolder = new UserListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {

        holder.row_name.setText(responseList.get(position).getCategory_name());

    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {

        TextView row_name;
        Button edit, delete;

        public UserListViewHolder(View view) {
            super(view);

            row_name = view.findViewById(R.id.row_name);
            edit = view.findViewById(R.id.edit);
            delete = view.findViewById(R.id.delete);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Add_Category.class);
                    intent.putExtra("edit", true);
                    context.startActivity(intent);
                    // startActivity returns before the new activity is created on this same main
                    // thread, so storing the position after the call still happens before that
                    // activity starts.
                    ParentController.controller.setPosition(getLayoutPosition());
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getLayoutPosition is read at click time, so the record matches the row as it
                    // is laid out now.
                    CategoryTable category_data = responseList.get(getLayoutPosition());

                    category_data.delete();

                    // Reloads every category from storage instead of removing one element, so
                    // afterwards the list holds the whole table even if the adapter was given only
                    // part of it.
                    List<CategoryTable> cm = CategoryTable.listAll(CategoryTable.class);
                    List<CategoryTable> categoriesList = new ArrayList<CategoryTable>(cm);

                    Category_Adapter.this.setResponseList(categoriesList);
                    // A full refresh redraws every row, because the whole list has been replaced.
                    Category_Adapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
