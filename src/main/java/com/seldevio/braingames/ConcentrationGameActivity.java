/*
 * Runs one round of a find-the-odd-sheep game on AndEngine. White sheep sprites and one black
 * sheep bounce around a 480x800 camera, and the black sheep speeds up during the first seconds.
 * After 5 s it takes the white texture, after 15 s every sheep freezes, and 100 ms later touches
 * are accepted. Touching the black sheep writes "T", any other sheep "F", with the level into
 * static fields of ConcentrationResultActivity, which is then opened. The nested Ball class
 * reaches the activity only through static fields, which onCreateScene sets before any sheep
 * exists.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class ConcentrationGameActivity extends SimpleBaseGameActivity{
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 480;
	/**
	 * Also the bounds that Ball.onManagedUpdate bounces against.
	 */
	private static final int CAMERA_HEIGHT = 800;
	private static final float DEMO_VELOCITY = 100.0f;

	/**
	 * Drives the round: levels+1 white sheep, 96 px sprites below 7 and 64 px from 7, background
	 * image 1 to 15, and the black sheep's speed; any other value leaves the background null.
	 */
	public static int levels=10;

	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBitmapTextureAtlas,mBitmapTextureAtlas2;
	private TiledTextureRegion mFaceTextureRegion,mFaceTextureRegion2;
	/**
	 * The black sheep; static so the static Ball class can compare a touched sprite to it.
	 */
	static Ball OddObj;
	static Scene scene;
	/**
	 * Touch gate: reset to false in onCreateScene, set true 15.1 s after Tread1 posts its tasks,
	 * and checked by Ball.onAreaTouched.
	 */
	static boolean stopped;
	private static Activity activity;
	/**
	 * Every white sheep; Tread1's tasks walk this list to freeze them.
	 */
	ArrayList<Ball> whiteBalls=new ArrayList<Ball>();
	private static Context context;
	static ConcentrationGameActivity concentrationGameActivity;
	MediaPlayer goatSound;
	long replaceTime;
	boolean scheduleEngineStart;
	/**
	 * Created by Tread1 on the UI thread; onDestroy clears its pending tasks.
	 */
	Handler h;
	long stopAllTime;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	// Starts the new engine right away if a resume was requested before it existed
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		final Engine engine = new Engine(pEngineOptions);
		if(scheduleEngineStart) {
			engine.start();
			// Clears the request so one resume starts one engine.
			scheduleEngineStart = !scheduleEngineStart;
		}
		return engine;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		AdMobUtility.loadFullScreenAd(this);
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Full screen, portrait following the sensor, with the 480x800 camera stretched to fill
		// the surface.
		final EngineOptions engineoptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), camera);

		engineoptions.getAudioOptions().setNeedsSound(true);
		engineoptions.getAudioOptions().setNeedsMusic(true);
		
		return engineoptions;
	}

	@Override
	public void onCreateResources() {
		// Asset names below resolve under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if(levels<7){
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "96_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas.load();
			this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "96_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas2.load();
		}else{
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas.load();
			this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas2.load();
		}
	}

	@Override
	public Scene onCreateScene() {
		// Static copies of this activity for the static Ball class; they must be set before any
		// sheep can be touched.
		context=this;
		activity=this;
		concentrationGameActivity=this;
		stopped=false;
		RepeatingSpriteBackground bg=null;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		if(levels==1){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager());
		}else if(levels==2){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager());
		}else if(levels==3){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==4){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==5){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==6){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl6.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==7){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl7.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==8){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl8.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==9){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl9.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==10){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl10.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==11){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl11.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==12){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl12.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==13){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl13.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==14){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl14.png"), this.getVertexBufferObjectManager());
		}
		else if(levels==15){
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl15.png"), this.getVertexBufferObjectManager());
		}

		scene = new Scene();
		scene.setBackground(bg);

		// Puts every sheep at the screen centre, e.g. (480-96)/2 = 192 and (800-96)/2 = 352 for 96
		// px sprites.
		final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
		Random r=new Random();
		// One random offset from 0 to 99, shared by every sheep this round.
		int deltaVel=r.nextInt(100);
		// Runs levels+1 times, e.g. 11 white sheep at level 10.
		for(int i=1;i<levels+2;i++){
			// Speed is 110*i + deltaVel, e.g. with deltaVel 40 sheep 1 gets 150 and sheep 11 gets
			// 1250.
			Ball whiteBall=new Ball(centerX, centerY, this.mFaceTextureRegion, this.getVertexBufferObjectManager(),(i*100)+deltaVel+(i*10));
			scene.registerTouchArea(whiteBall);
			scene.attachChild(whiteBall);
			whiteBalls.add(whiteBall);
		}

		// Speed deltaVel + 170 + 15*levels, e.g. 40 + 170 + 150 = 360 at level 10.
		OddObj = new Ball(centerX, centerY, this.mFaceTextureRegion2, this.getVertexBufferObjectManager(),deltaVel+170+levels*15);
		scene.registerTouchArea(OddObj);
		scene.attachChild(OddObj);
		
		
		// Adjusting ball speed while showing them
		scene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			// The tenth of the last tick: a tenth spans two ticks, and a boost is applied once.
			int lastT;

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Truncated tenths of the engine's total seconds, e.g. 1.04 s gives 10.
				int elapsedTenths=(int)(mEngine.getSecondsElapsedTotal()*10);
				if(elapsedTenths==lastT){
					return;
				}
				lastT=elapsedTenths;
				// Boosts at 1.0, 1.3 and 1.6 s add 130 in all, e.g. 360 becomes 490; the new vel
				// only reaches the physics handler when the sheep next hits an edge.
				if(elapsedTenths==10){
					OddObj.setVel(OddObj.getVel()+30);
				}
				if(elapsedTenths==13){
					OddObj.setVel(OddObj.getVel()+50);
				}
				if(elapsedTenths==16){
					OddObj.setVel(OddObj.getVel()+50);
				}
			}
			
		}));

		// Run on the UI thread so the Handler Tread1 creates uses the main looper.
		runOnUiThread(new Tread1());
		return scene;
	}
	private void checkForCollision(ArrayList<Ball> whiteBalls){
		for(int i=0;i<whiteBalls.size();i++){
			Ball ball=whiteBalls.get(i);
		}
	}

	@Override
	protected synchronized void onResume() {
		try{
			super.onResume();
		}catch(Exception e){
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	// The round's timed tasks act on the static sheep and flag, which a next round reuses.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		h.removeCallbacksAndMessages(null);
	}

	@Override
	public synchronized void onResumeGame() {
		if(this.mEngine != null) {
			super.onResumeGame();
			scheduleEngineStart=true;
		}
	}
	
	/**
	 * A sheep sprite moved by its own PhysicsHandler that bounces off the camera edges at speed
	 * vel.
	 */
	private static class Ball extends AnimatedSprite{
		public PhysicsHandler getmPhysicsHandler() {
			return mPhysicsHandler;
		}

		private final PhysicsHandler mPhysicsHandler;
		/**
		 * Speed magnitude applied on each bounce; changing it leaves the current motion alone
		 * until the next edge.
		 */
		float vel=0;

		public float getVel() {
			return vel;
		}

		public void setVel(float vel) {
			this.vel = vel;
		}

		public Ball(float pX, float pY,TiledTextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager,float velocity) {			
			super(pX, pY, textureRegion,pVertexBufferObjectManager);
			this.vel=velocity;
			this.mPhysicsHandler = new PhysicsHandler(this);
			this.registerUpdateHandler(this.mPhysicsHandler);
			// Equal components, so each sheep first moves diagonally down and right.
			this.mPhysicsHandler.setVelocity(velocity, velocity);
		}

		/**
		 * The velocity component's sign is set, not flipped, so a sprite still past an edge on the
		 * next frame keeps heading inward; e.g. at vel 360 and x = -3, vx becomes +360.
		 */
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			if(this.mX < 0) {
				this.mPhysicsHandler.setVelocityX(vel);
			} else if(this.mX + this.getWidth() > CAMERA_WIDTH) {
				this.mPhysicsHandler.setVelocityX(-vel);
			}
			if(this.mY < 0) {
				this.mPhysicsHandler.setVelocityY(vel);
			} else if(this.mY + this.getHeight() > CAMERA_HEIGHT) {
				this.mPhysicsHandler.setVelocityY(-vel);
			}
			super.onManagedUpdate(pSecondsElapsed);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Ignores every touch until the sheep have frozen; returning false lets the event
			// reach other touch areas.
			if(pSceneTouchEvent.isActionDown() && stopped) {

				if(stopped && this.equals(OddObj)){
					
					System.out.println("CORRECT.......");
					Intent intent = new Intent(ConcentrationGameActivity.context, ConcentrationResultActivity.class);
					// Results travel through static fields, set before the result activity starts.
					ConcentrationResultActivity.score="T";

					ConcentrationResultActivity.level = String.valueOf(ConcentrationGameActivity.levels);

					activity.startActivity(intent);     
					// Stops the engine and clears the scene so nothing moves or answers touches
					// while this activity finishes.
					concentrationGameActivity.mEngine.stop();
					scene.detachChildren();
					activity.finish();

					// Queues the Toast onto the main looper so it is shown on the UI thread,
					// whatever thread handles the touch.
					new Handler(Looper.getMainLooper()){
						public void handleMessage(Message msg){
							Toast.makeText(ConcentrationGameActivity.context, "Correct", Toast.LENGTH_LONG).show();
						}
					}.sendEmptyMessage(0);
				}
				else{
					System.out.println("Wrong.......");
					Intent intent = new Intent(ConcentrationGameActivity.context, ConcentrationResultActivity.class);

					ConcentrationResultActivity.score="F";
					ConcentrationResultActivity.level = String.valueOf(ConcentrationGameActivity.levels);
					activity.startActivity(intent);
					concentrationGameActivity.mEngine.stop();
					scene.detachChildren();
					activity.finish();

					
				}
				// Consumes the touch once a choice has been made.
				return true;
			}
			return false;
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	// Hides the odd ball after 5 s, then stops all balls after 15 s
	class Tread1 implements Runnable{
		@Override
		public void run(){
			// Delays count from when this runs, shortly after onCreateScene returns.
			h=new Handler();
			h.postDelayed(new Runnable() {
				public void run() {
					// The black sheep now looks like the others, so the player must have followed
					// it by eye.
					OddObj.setTextureRegion(mFaceTextureRegion);
				}
			}, 5000);
			// At 15 s sets every sheep's velocity to zero, the black sheep first.
			h.postDelayed(new Runnable() {
				public void run() {

					float speed=0;
					OddObj.getmPhysicsHandler().setVelocity(speed,speed);

					ConcentrationGameActivity.this.checkForCollision(ConcentrationGameActivity.this.whiteBalls);

					Ball temp=null;
					for(Ball b:ConcentrationGameActivity.this.whiteBalls){
						b.getmPhysicsHandler().setVelocity(speed,speed);
						if(temp!=null){
							temp.getX();
						}
						temp=b;
					}		
				}
			}, 15000);

			// 100 ms after the freeze, opens touches and sets every velocity to zero again.
			h.postDelayed(new Runnable() {
				public void run() 
				{
					stopped=true;

					float speed=0;
					OddObj.getmPhysicsHandler().setVelocity(speed,speed);

					ConcentrationGameActivity.this.checkForCollision(ConcentrationGameActivity.this.whiteBalls);

					for(Ball b:ConcentrationGameActivity.this.whiteBalls){
						b.getmPhysicsHandler().setVelocity(speed,speed);
					}	
				}
			}, 15100);
		}
	}
}
