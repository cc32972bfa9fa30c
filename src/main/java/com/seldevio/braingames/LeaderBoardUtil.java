/*
 * Computes leaderboard scores from values kept in the "MyPrefs" shared preferences. When a game's
 * level key is missing, it falls back to progress read from a serialized map in internal storage.
 * Games scored per level add up a stored score, 200 by default, for every level from 1 to the
 * current level, while the other keys are converted to (level - 1) * 200. getLeaderBoardDetails
 * pairs a leaderboard id from a string-array resource with the best score recorded for a game type
 * and level, and stores the new score when it beats the old one.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;

public class LeaderBoardUtil {
	
	/**
	 * Example: MULTI_TASK_LEVEL is 3 and only MULTI_TASK_SCORE_1 is saved, as 150, which gives 150
	 * + 200 + 200 = 550. With no level key, the level comes from the "math" file, and if that read
	 * fails the level is 0, the loop never runs and the result is 0.
	 */
	public static int getMultiTaskHighScore(Context c){
		
		SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		int mScore=0;
		int cLevel= preferences.getInt("MULTI_TASK_LEVEL", -1);
		if(cLevel==-1){
			cLevel= getLevel(c, "math");
		}
		for(int i=1;i<=cLevel;i++){
			int score = preferences.getInt("MULTI_TASK_SCORE_"+i, 200);
			mScore+=score;
		}
		return mScore;
		
	}
	
	public static int getColorHighScore(){
		return 0;
	}
	public static int getSearchTaskHighScore(){
		return 0;
	}
	public static int getMathHighScore(){
		return 0;
	}
	public static int getFocusHighScore(){
		return 0;
	}
	/**
	 * The default of 1 makes a game that was never played score (1 - 1) * 200 = 0, and a
	 * memory_level of 4 gives 600. Keys are compared without regard to case, and any key not
	 * listed returns the raw stored int, or 1 when it is absent.
	 */
	public static int getHighScore(Context c,String mKey){
		
		SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		int mScore=preferences.getInt(mKey, 1);
		if("memory_level".equalsIgnoreCase(mKey)){
			
			mScore=(mScore-1)*200;
			
		}else if("brainvsbrain_level".equalsIgnoreCase(mKey)){
			
			mScore=(mScore-1)*200;
		}else if("colorvsbrain_level".equalsIgnoreCase(mKey)){
		
			mScore=(mScore-1)*200;
		}else if("focus".equalsIgnoreCase(mKey)){
			
			mScore=(mScore-1)*200;
		}else if("QUICK_SEARCH_LEVEL".equalsIgnoreCase(mKey)){
			
			mScore=getQuickSearchScore(c);
		}else if("MULTI_TASK_LEVEL".equalsIgnoreCase(mKey)){
			
			mScore=getMultiTaskHighScore(c);
		}else if("BALL_MATH_LEVEL".equalsIgnoreCase(mKey)){
			
			mScore=getBallMathHighScore(c);
		}
		
		return mScore;
		
	}
	/**
	 * Same summing scheme as getMultiTaskHighScore, using the BALL_MATH keys and the "ballmath"
	 * progress file.
	 */
	private static int getBallMathHighScore(Context c) {
		SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		int mScore=0;
		int cLevel= preferences.getInt("BALL_MATH_LEVEL", -1);
		if(cLevel==-1){
			cLevel= getLevel(c, "ballmath");
		}
		for(int i=1;i<=cLevel;i++){
			int score = preferences.getInt("BALL_MATH_SCORE_"+i, 200);
			mScore+=score;
		}
		return mScore;
	}
	/**
	 * Same summing scheme, using the QUICK_SEARCH keys and the "reverse" progress file.
	 */
	public static int getQuickSearchScore(Context c){
		SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		int mScore=0;
		int cLevel= preferences.getInt("QUICK_SEARCH_LEVEL", -1);
		if(cLevel==-1){
			cLevel= getLevel(c, "reverse");
		}
		for(int i=1;i<=cLevel;i++){
			int score = preferences.getInt("QUICK_SEARCH_SCORE_"+i, 200);
			mScore+=score;
		}
		return mScore;
	}
	/**
	 * Opens the internal file named by game and reads a single Map from it. Any failure along the
	 * way, such as a missing file, a bad stream or a wrong class, is swallowed and leaves the
	 * level at 0.
	 */
	public static int getLevel(Context c,String game) {
		// reads the serialized progress map of the given game from internal storage
		int level = 0;
		FileInputStream fis = null;
		try{
				fis = c.openFileInput(game);
				ObjectInputStream ois = new ObjectInputStream(fis);
				Map  anotherMap = (Map) ois.readObject();
				level = getCompletedLevel(anotherMap);
				// A completed level above 1 is reduced by one, so 5 becomes 4, while 1 stays 1 and
				// 0 stays 0.
				if(level>1){
					level=level-1;
				}
		}
		catch(Exception e){
				
		}
		finally{
				try{ if(fis!=null) fis.close(); }catch(Exception e){}
		}
		
		return level;
	}
	/**
	 * Checks from 14 down to 1 and returns the first key whose value is not null, so the highest
	 * completed level wins even when lower keys are missing. It returns 0 when none of the
	 * fourteen keys is present.
	 */
	private static int getCompletedLevel(final Map anotherMap) {
		
		if(anotherMap.get("levelCompleted14")!=null){
				return 14;
		}else if(anotherMap.get("levelCompleted13")!=null){
				return 13;
		}else if(anotherMap.get("levelCompleted12")!=null){
				return 12;
		}else if(anotherMap.get("levelCompleted11")!=null){
				return 11;
		}else if(anotherMap.get("levelCompleted10")!=null){
				return 10;
		}else if(anotherMap.get("levelCompleted9")!=null){
				return 9;
		}else if(anotherMap.get("levelCompleted8")!=null){
			return 8;
		}else if(anotherMap.get("levelCompleted7")!=null){
			return 7;
		}else if(anotherMap.get("levelCompleted6")!=null){
			return 6;
		}else if(anotherMap.get("levelCompleted5")!=null){
			return 5;
		}else if(anotherMap.get("levelCompleted4")!=null){
			return 4;
		}else if(anotherMap.get("levelCompleted3")!=null){
			return 3;
		}else if(anotherMap.get("levelCompleted2")!=null){
			return 2;
		}else if(anotherMap.get("levelCompleted1")!=null){
			return 1;
		}
		
		return 0;
	}

	/**
	 * The four branches differ only in the resource array they use. mLevel is a 1-based index into
	 * that array, so 0 or a value beyond the array's length throws ArrayIndexOutOfBoundsException.
	 * Any other game type returns details with nothing set. The preference key is the type's
	 * value() with the level number appended.
	 */
	public static LeaderBoardDetails getLeaderBoardDetails(GameTypeEnum mGameType,int mLevel,long mScore,Context c) {
		LeaderBoardDetails lbd =new LeaderBoardDetails();
		if(GameTypeEnum.BvsB ==mGameType){
			String[] leadIdBvB=c.getResources().getStringArray(R.array.leaderboard_bvb);
			lbd.setLeadId(leadIdBvB[mLevel-1]);
			SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			long score = preferences.getLong(mGameType.value()+mLevel, 0);
			// Keeps the maximum: with 400 stored and mScore 350 it reports 400 and writes nothing,
			// and with mScore 500 it reports 500 and saves it through apply(), which writes
			// asynchronously.
			if(mScore>score) {
				lbd.setScore(mScore);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putLong(mGameType.value()+mLevel, mScore);
				edit.apply();
			}else {
				lbd.setScore(score);
			}
		}else if(GameTypeEnum.QUICKSEARCH ==mGameType){
			String[] leadIdQs=c.getResources().getStringArray(R.array.leaderboard_quicksearch);
			lbd.setLeadId(leadIdQs[mLevel-1]);
			SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			long score = preferences.getLong(mGameType.value()+mLevel, 0);
			if(mScore>score) {
				lbd.setScore(mScore);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putLong(mGameType.value()+mLevel, mScore);
				edit.apply();
			}else {
				lbd.setScore(score);
			}
		}else if(GameTypeEnum.MATHSKILL ==mGameType){
			String[] leadIdMath=c.getResources().getStringArray(R.array.leaderboard_mathskills);
			lbd.setLeadId(leadIdMath[mLevel-1]);
			SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			long score = preferences.getLong(mGameType.value()+mLevel, 0);
			if(mScore>score) {
				lbd.setScore(mScore);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putLong(mGameType.value()+mLevel, mScore);
				edit.apply();
			}else {
				lbd.setScore(score);
			}
		}else if(GameTypeEnum.MULTITASKING ==mGameType){
			String[] leadIdMultiTask=c.getResources().getStringArray(R.array.leaderboard_multitasking);
			lbd.setLeadId(leadIdMultiTask[mLevel-1]);
			SharedPreferences preferences = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			long score = preferences.getLong(mGameType.value()+mLevel, 0);
			if(mScore>score) {
				lbd.setScore(mScore);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putLong(mGameType.value()+mLevel, mScore);
				edit.apply();
			}else {
				lbd.setScore(score);
			}
		}
		return lbd;
	}
}
