/*
 * Binds three parallel string lists, holding icon URLs, names and links, to rows of a list view,
 * with one row per icon entry. getView reuses rows through a ViewHolder kept in each row's tag,
 * sets the name, loads the icon with Glide and makes the row's layout open the matching link with
 * an ACTION_VIEW intent. The lists are held by reference, so they must stay at least as long as
 * iconArray for every position.
 */
package com.code.car_scan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackActivityListAdapter extends BaseAdapter {

    String TAG = "ListAdapter";
    ArrayList<String> iconArray = new ArrayList<>();
    ArrayList<String> nameArray = new ArrayList<>();
    ArrayList<String> linkArray = new ArrayList<>();
    private LayoutInflater infalter;
    int width;
    private Activity mContext;

    public BackActivityListAdapter(Activity c, ArrayList<String> listIcon, ArrayList<String> listName, ArrayList<String> listLink) {

        infalter = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mContext = c;

        // Stores the caller's lists by reference; BackActivity passes the static Utils lists here.
        iconArray = listIcon;
        nameArray = listName;
        linkArray = listLink;


    }


    @Override
    public int getCount() {
        // The row count comes from iconArray alone, so a shorter nameArray or linkArray makes
        // getView throw IndexOutOfBoundsException.
        return iconArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the item's data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        ImageView image;
        TextView title, des;
        LinearLayout lay;
        }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {




        View row = convertView;
        ViewHolder holder;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        width = metrics.widthPixels;


        // A null convertView means no recycled row is available, so one is inflated and given a
        // new holder; otherwise the holder is read back from the tag.
        if (row == null) {

            row = LayoutInflater.from(mContext).inflate(R.layout.layout_back_activity_list_item, parent, false);
            holder = new ViewHolder();

            holder.image = row.findViewById(R.id.img);
            holder.title = row.findViewById(R.id.title_list);

            holder.lay = row.findViewById(R.id.lay);


            row.setTag(holder);


        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.title.setText(nameArray.get(position));

        // A new listener is set on every bind so that a recycled row opens the link for its
        // current position, not the one it showed first.
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the link from Utils.listUrl rather than linkArray; the two are the same
                // list when the adapter is built by BackActivity.
                Uri uri = Uri.parse(Utils.listUrl.get(position));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }

            }
        });

        // The launcher icon is shown as a placeholder while the image loads, then the image is
        // center-cropped into the row.
        Glide.with(mContext).load(iconArray.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.image);

        System.gc();


        return row;
    }

}
