/*
 * Shows a list of FeedItem rows in a RecyclerView. The recycler asks onCreateViewHolder for rows,
 * which createFeedViewHolder inflates from feed_item2 and wraps in a FeedViewHolder. It then calls
 * onBindViewHolder, which casts back and lets bindItem copy one item's fields into the row. The
 * context field is shared state: set by the constructor, overwritten by each new holder, and used
 * both to load images and to launch the link Intent.
 */
package inc.bs.gametap.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import inc.gametap.R;

import java.util.List;

/**
 * Extends the raw Adapter, so the callbacks see the base ViewHolder type; the cast in
 * onBindViewHolder holds because createFeedViewHolder is the only source of holders.
 */
public class FeedAdapter extends RecyclerView.Adapter
{

    /**
     * Overwritten by every createFeedViewHolder call, so it only ever points at the last row
     * inflated.
     */
    View itemView;
    /**
     * Kept as the caller's list, not a copy; getItemCount and bindItem read it live.
     */
    private List<FeedItem> items;
    private Context context;

    public class FeedViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView, statusView, urlView, timestampView;
        public ImageView profileImage, feedImage;

        public FeedViewHolder(View view)
        {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            feedImage = (ImageView) view.findViewById(R.id.feedImage1);
            profileImage = (ImageView) view.findViewById(R.id.profilePicc);
            timestampView = (TextView) view.findViewById(R.id.timestamp);
            statusView = (TextView) view.findViewById(R.id.txtStatusMsg);
            urlView = (TextView) view.findViewById(R.id.txtUrl);
            // Replaces the adapter-wide context with this row's context each time a holder is
            // built.
            context=view.getContext();

        }
    }

    public FeedAdapter(Context context, List<FeedItem> items) {
        this.items = items;
        this.context = context;
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFeedViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        bindItem((FeedViewHolder) viewHolder,i);
    }

    /**
     * Each branch below sets visibility both ways because holders are recycled: a row hidden for
     * an item with no timestamp must be shown again when it is reused for an item that has one.
     */
    public void bindItem(FeedViewHolder viewHolder, final int position) {

        // Title
        viewHolder.nameView.setText(items.get(position).getTitle());

        // Check for empty timestamp
        if (!TextUtils.isEmpty(items.get(position).getTimestamp())) {
           viewHolder.timestampView.setText(items.get(position).getTimestamp());
            viewHolder.timestampView.setVisibility(View.VISIBLE);
        } else {
            // timestamp is empty, remove from view
            viewHolder.timestampView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(items.get(position).getStatus())) {
            viewHolder.statusView.setText(items.get(position).getStatus());
            viewHolder.statusView.setVisibility(View.VISIBLE);
        } else {
            // status is empty, remove from view
            viewHolder.statusView.setVisibility(View.GONE);
        }

        // Checking for null feed url
        if (items.get(position).getLink() != null) {
            // Only null hides the link; unlike timestamp and status, an empty string still shows
            // the view and sets the listener.
            viewHolder.urlView.setText(items.get(position).getLink());

            viewHolder.urlView.setVisibility(View.VISIBLE);
            viewHolder.urlView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The item is read again at click time through the captured position, and its
                    // link is opened with ACTION_VIEW.
                    String url=items.get(position).getLink();
                    final Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }
            });
        } else {
            // url is null, remove from the view
            viewHolder.urlView.setVisibility(View.GONE);
        }

        // user profile pic
       viewHolder. profileImage.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.mipmap.ic_launcher).into( viewHolder.profileImage);
       // Profile image, falling back to the launcher icon
        if (items.get(position).getProfileUrl() != null) {
            Glide.with(context).load(items.get(position).getProfileUrl()).into( viewHolder.profileImage);

        } else {

            Glide.with(context).load(R.mipmap.ic_launcher).into( viewHolder.profileImage);
        }
        // Feed image
        if (items.get(position).getImageUrl() != null) {
                Glide.with(context).load(items.get(position).getImageUrl()).into(viewHolder. feedImage);
            viewHolder.feedImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so a row without an image still keeps the image's space
            // in the layout.
            viewHolder.feedImage.setVisibility(View.INVISIBLE);

        }

    }

    public FeedViewHolder createFeedViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflated with no parent, so the row comes back unattached and the RecyclerView attaches
        // it itself.
        itemView=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item2,null);

        return new FeedViewHolder(itemView);
    }
}
