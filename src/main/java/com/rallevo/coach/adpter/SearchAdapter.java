/*
 * Shows a list of strings, one TextView row each, and reports row taps to a listener.
 * onBindViewHolder stores the position as the row's tag. Each holder listens for clicks on its row
 * and passes the row, the tapped view and that tag to the listener the adapter holds.
 */
package com.rallevo.coach.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevo.coach.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyHodler>{
    private List<String> list;
    private Context mcontext;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private MyItemClickListener mListener = null;

    public SearchAdapter(Context mcontext, List<String> list){
        this.mcontext = mcontext;
        this.list = list;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_search_item,parent,false);
        return new MyHodler(view,mListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyHodler holder, int position) {
        holder.itemView.setTag(position);   // position is read back in onClick
        holder.tv.setText(list.get(position));
    }

    // Item click callback
    public static interface MyItemClickListener {
        public void setOnItemClickListener(View Item, View v, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

   class MyHodler extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv;
        public MyHodler(View view, MyItemClickListener listener) {
            super(view);
            // Writes the adapter's field, not a holder field, so onClick uses whatever listener
            // the adapter holds at tap time.
            mListener = listener;
            view.setOnClickListener(this);
            tv = (TextView) view.findViewById(R.id.activity_search_tv);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                // v is the row itself, since only the row gets this listener. The tag unboxes to
                // the position from the last bind, so a row last bound at position 3 reports 3.
                mListener.setOnItemClickListener(itemView,v,(int)v.getTag());
            }
        }
    }
}
