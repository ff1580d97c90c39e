/*
 * Persists channel data in the app's SharedPreferences as strings made by ObjectConverter and
 * reads it back. The data covers a cached post list, per-channel category lists, per-category
 * author lists, bookmarked post ids and full bookmarked post models. Channel ids 1 to 6 map to
 * preference keys through getChannelSpNameById and to display names through loadChannelName. Every
 * write commits synchronously, and saveCategories and saveAuthors also reset a single channel sync
 * status integer to 0. Bookmark add and remove load the whole stored model list through
 * getBookmarkedChannelFeed, change it in memory and write all of it back.
 */
package com.bellarel.operations;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.BookmarkedList;
import com.bellarel.models.LocalPostModelArrayList;
import com.bellarel.models.MarkedPostModel;
import com.bellarel.models.MarkedPostModelList;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class ChannelsOperations {

	private Context contex;
	
	public ChannelsOperations(Context context){
		this.contex = context;
	}
	
	public void saveCachePostModels(PostModelArrayList postModelList) throws IOException {
		
		ObjectConverter<PostModelArrayList> converter = new ObjectConverter<PostModelArrayList>();
		String serializedObj = converter.getClassString(postModelList);

		SharedPreferences preferences = Utility.getSharedPreferences(contex);
		// The old cache entry is cleared in its own commit before the new string is written in a
		// second commit, so a read between the two sees no cache.
		preferences.edit().remove(contex.getResources().getString(R.string._SP_CACHE_POST_MODELS)).commit();

		preferences.edit()
		.putString(
				contex.getResources().getString(R.string._SP_CACHE_POST_MODELS), 
				serializedObj)
				.commit();


	}

	/**
	 * Returns null when nothing is stored under the cache key. It reads the preference file named
	 * by _SP_BELLAREL directly rather than through Utility.getSharedPreferences.
	 */
	public PostModelArrayList loadCahcedPostModels() throws IOException {

		SharedPreferences preferences = contex.getSharedPreferences(
				contex.getResources().getString(R.string._SP_BELLAREL), Context.MODE_PRIVATE);

		String serializedObj = 
				preferences.getString(
						contex.getResources().getString(R.string._SP_CACHE_POST_MODELS), 
						null);

		PostModelArrayList postModelList = null;

		if(serializedObj != null){

			ObjectConverter<PostModelArrayList> converter =
					new ObjectConverter<PostModelArrayList>();

			postModelList = converter.getClassObject(serializedObj, PostModelArrayList.class);

		}

		return postModelList;
	}

	/**
	 * Merges into the list already stored for chanId rather than replacing it, so a stored list
	 * must exist, because loadAllCategories returns null otherwise. Each stored category is
	 * swapped for an incoming one that equals it, so stored [A, B] with incoming [B2, C], where B2
	 * equals B, becomes [A, B2]. C is not added, and A stays.
	 */
	public void saveCategories(CategoryDAOList categoryDAOList, int chanId) throws IOException {
		
		SharedPreferences preferences = 
				contex.getSharedPreferences(
						contex.getResources().getString(R.string._SP_BELLAREL), Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		
		ObjectConverter<CategoryDAOList> objConv = new ObjectConverter<CategoryDAOList>();

		CategoryDAOList catDAOList = loadAllCategories(chanId);

		for(int i=0; i<catDAOList.getCatList().size(); i++){

			for(int j=0; j<categoryDAOList.getCatList().size(); j++){

				// The inner loop keeps running after a match, so if several incoming entries equal
				// the same stored one, the last of them wins.
				if(catDAOList.getCatList().get(i).equals(categoryDAOList.getCatList().get(j)))
					catDAOList.getCatList().set(i, categoryDAOList.getCatList().get(j));

			}

		}

		String catListString = objConv.getClassString(catDAOList);

		editor.putString(getChannelSpNameById(chanId), catListString);
		// reset the channel sync status
		editor.putInt(contex.getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 0)
		.commit();

	}
	
	
	/**
	 * Save live channels categories
	 * @param categoryDAOList
	 * @throws IOException
	 */
	public void saveChannelCategories(CategoryDAOList categoryDAOList) throws IOException {
		// Unlike saveCategories, this replaces the whole stored list for the channel without
		// merging and leaves the sync status alone. It writes nothing when the list or its channel
		// id is null.
		SharedPreferences spHelper = Utility.getSharedPreferences(contex);
		ObjectConverter<CategoryDAOList> converter =new ObjectConverter<CategoryDAOList>();
		String serialized = converter.getClassString(categoryDAOList);
		if(serialized != null && categoryDAOList != null && categoryDAOList.getChanId() != null){			
			spHelper.edit().
			putString(
					getChannelSpNameById(categoryDAOList.getChanId()), 
					serialized)
					.commit();						
		}
	}
	
	/**
	 * Save live channels authors
	 * @param authorDAOList
	 * @throws IOException
	 */
	public void saveChannelAuthors(AuthorDAOList authorDAOList) throws IOException {
		SharedPreferences spHelper = Utility.getSharedPreferences(contex);
		ObjectConverter<AuthorDAOList> converter =new ObjectConverter<AuthorDAOList>();
		String serialized = converter.getClassString(authorDAOList);
		if(serialized != null){			
			// The key is the _SP_CHANNEL_AUTHORS string followed by the category id, so category 7
			// uses that prefix plus "7". getAuthors and saveAuthors read and write the same key.
			spHelper.edit().
			putString(contex.getString(R.string._SP_CHANNEL_AUTHORS)+authorDAOList.getCatId(), 
					serialized)
					.commit();						
		}
	}
	
	

	public CategoryDAOList loadCheckedCategories(int chanId) throws IOException {
		SharedPreferences preferences = Utility.getSharedPreferences(contex);

		// The "{}" default is not empty, so a channel with nothing stored still goes through the
		// converter instead of returning null.
		String serializedObj =  preferences.getString(getChannelSpNameById(chanId), "{}");

		CategoryDAOList catList = null;

		if(!Utility.isEmptyOrNull(serializedObj)){

			ObjectConverter<CategoryDAOList> objConv = new ObjectConverter<CategoryDAOList>();

			catList = objConv.getClassObject(serializedObj, CategoryDAOList.class);

			// The result keeps the stored wrapper but replaces its list with only the checked
			// categories. Stored [A checked, B unchecked] comes back as [A], and a null stored
			// list comes back empty.
			catList.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
			ArrayList<CategoryDAO> chkList = new ArrayList<CategoryDAO>();
			if(catList.getCatList() != null){
				for(CategoryDAO cat : catList.getCatList()){
					if(cat.isChecked()){
						chkList.add(cat);						
					}
				}
			}
			catList.setCatList(chkList);
		}		

		return catList;
	 }
	
	
	/**
	 * Returns the stored list unfiltered and marked SUCCESSFUL. It returns null when
	 * Utility.isEmptyOrNull reports the stored string, including when nothing is stored.
	 */
	public CategoryDAOList loadAllCategories(int chanId) throws IOException {

		SharedPreferences preferences = Utility.getSharedPreferences(contex);

		String serializedObj =  preferences.getString(getChannelSpNameById(chanId), null);

		CategoryDAOList catList = null;

		if(!Utility.isEmptyOrNull(serializedObj)){

			ObjectConverter<CategoryDAOList> objConv = new ObjectConverter<CategoryDAOList>();

			catList = objConv.getClassObject(serializedObj, CategoryDAOList.class);

			catList.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
		}		

		return catList;
	}


	public AuthorDAOList getAuthors(int categoryId) throws IOException
	{
		// The "{}" default lets a category with no saved authors still yield an AuthorDAOList from
		// the converter.
		String serializedObj = Utility.getSharedPreferences(contex).getString(contex.getString(R.string._SP_CHANNEL_AUTHORS)+categoryId, "{}");
        
		ObjectConverter<AuthorDAOList> objectConverter = new ObjectConverter<AuthorDAOList>();
	
		AuthorDAOList authorDAOList = objectConverter.getClassObject(serializedObj, AuthorDAOList.class);
	
		return authorDAOList;
	}


	public void saveAuthors(int categoryId, AuthorDAOList authorDAOList) throws IOException {

		ObjectConverter<AuthorDAOList> objectConverter = new ObjectConverter<AuthorDAOList>();
		String serializedObj = objectConverter.getClassString(authorDAOList);
		SharedPreferences spHelper = Utility.getSharedPreferences(contex);
		SharedPreferences.Editor editor = spHelper.edit();
		// The author list and the sync status reset go into one editor and are committed together.
		editor.putString(contex.getString(R.string._SP_CHANNEL_AUTHORS)+categoryId, serializedObj);
		// reset the channel sync status
		editor.putInt(contex.getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 0);
		editor.commit();
	}
	
	
	public String loadChannelName(Integer chanelId){
		
		String channelName = null;
		
		// Switching on the Integer unboxes it, so a null id throws NullPointerException. Ids other
		// than 1 to 6 return null.
		switch (chanelId) {
		
			case 1:
				channelName = contex.getResources().getString(R.string.channel_interests);
				break;
		
			case 2:
				channelName = contex.getResources().getString(R.string.channel_cinema);
				break;
	
			case 3:
				channelName = contex.getResources().getString(R.string.channel_events);
				break;
	
			case 4:
				channelName = contex.getResources().getString(R.string.channel_discount);
				break;
	
			case 5:
				channelName = contex.getResources().getString(R.string.channel_news);
				break;
	
			case 6:
				channelName = contex.getResources().getString(R.string.channel_brands);
				break;
		}
		
		return channelName;
	}
	

	/**
	 * Returns null for any id outside 1 to 6. Id 4 maps to the campaign key, while loadChannelName
	 * gives id 4 the discount name.
	 */
	private String getChannelSpNameById(int channelId) {

		String sharedPreferenceName = null;

		switch (channelId) {

		case 1:
			sharedPreferenceName = contex.getResources().getString(R.string._SP_CHANNEL_INTERESTS);
			break;

		case 2:
			sharedPreferenceName = contex.getResources().getString(R.string._SP_CHANNEL_CINEMA);
			break;

		case 3:
			sharedPreferenceName = contex.getResources().getString(R.string._SP_CHANNEL_EVENTS);
			break;

		case 4:
			sharedPreferenceName = contex.getResources().getString(R.string._SP_CHANNEL_CAMPAIGN);
			break;

		case 5:
			sharedPreferenceName = contex.getResources().getString(R.string._SP_CHANNEL_NEWS);
			break;

		case 6:
			sharedPreferenceName = contex.getResources().getString(R.string._SP_CHANNEL_BRANDS);
			break;

		}

		return sharedPreferenceName;
	}


	/**
	 * brings post ids saved for bookmarks
	 * @return postsbookmarked
	 */
	public ArrayList<Integer> getBookmarks() {

		// Only post ids are kept under _SP_BOOKMARKEDS, separate from the full models under
		// _SP_BOOKMARKS_MODELS. A conversion IOException yields an empty list instead of
		// propagating.
		SharedPreferences preference = Utility.getSharedPreferences(contex);

		ObjectConverter<BookmarkedList> objectConverter = 
				new ObjectConverter<BookmarkedList>();

		ArrayList<Integer> bookmarkeds;

		try {

			bookmarkeds = objectConverter
					.getClassObject(
							preference.getString(contex.getString(R.string._SP_BOOKMARKEDS), "{}"), 
							BookmarkedList.class)
					.getBookmarkeds();
			

		} catch (IOException e) {
			e.printStackTrace();
			bookmarkeds = new ArrayList<Integer>();
		}

		return bookmarkeds;
	}

	/**
	 * stores post ids to be saved for bookmarks
	 * @param ids
	 */
	public void saveBookmarked(ArrayList<Integer> ids){
		BookmarkedList bookmarkedList = new BookmarkedList();
		bookmarkedList.setBookmarkeds(ids);
		ObjectConverter<BookmarkedList> convertor =
				new ObjectConverter<BookmarkedList>();
		// If conversion throws, the exception is printed and the previously stored ids are left as
		// they were.
		try {
			Utility.getSharedPreferences(contex)
			.edit()
			.putString(
					contex.getString(R.string._SP_BOOKMARKEDS), 
					convertor.getClassString(bookmarkedList))
					.commit();

		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * stores full post model objects to SP file
	 * @param postModel
	 */
	public void saveBookmark(PostModel postModel) {

		LocalPostModelArrayList localPostModelArrayList = getBookmarkedChannelFeed();	

		// getBookmarkedChannelFeed returns a wrapper with no post list when nothing is stored, so
		// a fresh empty list marked SUCCESSFUL is built in its place.
		if(localPostModelArrayList == null || localPostModelArrayList.getPostList() == null){
			localPostModelArrayList = new LocalPostModelArrayList();
			localPostModelArrayList.setPostList(new ArrayList<PostModel>());
			localPostModelArrayList.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
		}

		SharedPreferences sharedPreferences = Utility.getSharedPreferences(contex);

		ObjectConverter<LocalPostModelArrayList> convertor =
				new ObjectConverter<LocalPostModelArrayList>();

		// A post whose id is already bookmarked is neither added nor written, so repeated calls
		// leave one copy.
		if(!localPostModelArrayList.getPostIdList().contains(postModel.getId())){
			localPostModelArrayList.getPostList().add(postModel);
			try {
				sharedPreferences
				.edit()
				.putString(
						contex.getString(R.string._SP_BOOKMARKS_MODELS), 
						convertor.getClassString(localPostModelArrayList))
						.commit();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * gets the full post models that are bookmarked
	 * @return localPostModelArrayList
	 */
	public LocalPostModelArrayList getBookmarkedChannelFeed() {

		// Returns the stored list marked SUCCESSFUL on success. When nothing is stored, or
		// conversion fails, it returns an empty wrapper marked EXCEPTION_ERROR. The
		// NullPointerException catch covers the converter returning null, which makes setMessageId
		// throw.
		LocalPostModelArrayList localPostModelArrayList = new LocalPostModelArrayList();

		SharedPreferences sharedPreferences = Utility.getSharedPreferences(contex);

		String bookMarkedString = 
				sharedPreferences.getString(contex.getString(R.string._SP_BOOKMARKS_MODELS), null);

		if(bookMarkedString != null){
			ObjectConverter<LocalPostModelArrayList> convertor =
					new ObjectConverter<LocalPostModelArrayList>();
			try {
				localPostModelArrayList =  convertor.getClassObject(bookMarkedString, LocalPostModelArrayList.class);
				localPostModelArrayList.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
				return localPostModelArrayList;

			} catch (IOException e) {
				e.printStackTrace();


			}catch (NullPointerException e) {
				localPostModelArrayList = new LocalPostModelArrayList();
				e.printStackTrace();
			}


		}     

		localPostModelArrayList.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());

		return localPostModelArrayList;
	}


	/**
	 * brings the list of bookmarked post model ids
	 * @return markedPostModelList
	 */	
	public MarkedPostModelList getBookmarkedList() {
		LocalPostModelArrayList localPostModelArrayList = getBookmarkedChannelFeed();
		MarkedPostModelList markedPostModelList = new MarkedPostModelList();
		ArrayList<MarkedPostModel> markedPostModels = new ArrayList<MarkedPostModel>();
		// Each bookmarked id becomes one MarkedPostModel, in the stored list's order.
		for(Integer id : localPostModelArrayList.getPostIdList()){
			markedPostModels.add(new MarkedPostModel(id));
		}
		markedPostModelList.setMarkedPostList(markedPostModels);
		return markedPostModelList;
	}


	public void removeBookmark(PostModel postModel) {
		LocalPostModelArrayList localPostModelArrayList = getBookmarkedChannelFeed();	
		ArrayList<PostModel> postModels =  localPostModelArrayList.getPostList(); 
		// With no stored bookmarks nothing is written, and the stored string is left unchanged.
		if(postModels != null && postModels.size() > 0){
			for(int i = 0; i < postModels.size(); i ++){
				// This relies on getPostIdList being index-aligned with getPostList. Only the
				// first post with a matching id is removed, and if none matches the list is
				// written back unchanged.
				if(localPostModelArrayList.getPostIdList().get(i).equals(postModel.getId())){
					postModels.remove(i);
					break;
				}
			}
			SharedPreferences sharedPreferences = Utility.getSharedPreferences(contex);
			ObjectConverter<LocalPostModelArrayList> convertor =
					new ObjectConverter<LocalPostModelArrayList>();
			try {
				// The saved wrapper carries only the post list and no message id;
				// getBookmarkedChannelFeed sets the message id again on each read.
				LocalPostModelArrayList newLocalPostModelArrayList = new LocalPostModelArrayList();
				newLocalPostModelArrayList.setPostList(postModels);
				sharedPreferences
				.edit()
				.putString(
						contex.getString(R.string._SP_BOOKMARKS_MODELS), 
						convertor.getClassString(newLocalPostModelArrayList))
						.commit();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

}
