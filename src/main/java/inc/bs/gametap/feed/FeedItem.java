/*
 * Holds one feed entry's strings for FeedAdapter; values are set only through the constructor and
 * read through the getters, and the no-argument constructor leaves every string null and feedId
 * zero.
 */
package inc.bs.gametap.feed;

public class FeedItem {
	private int  feedId;
	private String profileUrl, title,statusMsg,url,imageUrl,timeStamp;

	public FeedItem() {
	}

		/**
		 * The argument order differs from the field order: title, image, status, profile, time,
		 * then link.
		 */
		public FeedItem(int feedId, String title, String imageUrl, String statusMsg, String profileUrl, String timeStamp, String url)
		{

			this.feedId = feedId;
		this.title = title;
		this.imageUrl = imageUrl;
		this.statusMsg = statusMsg;
		this.profileUrl = profileUrl;
		this.timeStamp = timeStamp;
		this.url=url;

	}

	public String getTitle() {
		return title;
	}


	public String getImageUrl() {
		return imageUrl;
	}



	public String getStatus() {
		return statusMsg;
	}


	public String getProfileUrl() {
		return profileUrl;
	}


	public String getTimestamp() {
		return timeStamp;
	}



	public String getLink() {
		return url;
	}



}
