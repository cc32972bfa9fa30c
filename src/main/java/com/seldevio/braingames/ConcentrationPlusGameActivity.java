/*
 * Runs one round of a tracking game on AndEngine. levels+1 white balls and two odd balls, drawn
 * with a second texture, start at the screen centre and bounce inside the 480×800 camera, each at
 * its own speed. After 5 s the odd balls take the white texture, after 15 s every ball is stopped,
 * and from 15.1 s a tap is judged. Tapping both odd balls wins and tapping any white ball loses;
 * either outcome opens ConcentrationPlusResultActivity with a score and the level. Round state
 * lives in static fields so that the static nested Ball class can reach it from its touch handler,
 * and onCreateScene resets that state for each round.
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

public class ConcentrationPlusGameActivity extends SimpleBaseGameActivity{

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 480;
	/**
	 * Together with CAMERA_WIDTH this sets both the camera view and the walls that Ball bounces
	 * off in onManagedUpdate.
	 */
	private static final int CAMERA_HEIGHT = 800;
	private static final float DEMO_VELOCITY = 100.0f;

	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mBitmapTextureAtlas2;
	private TiledTextureRegion mFaceTextureRegion;
	/**
	 * Static because the static Ball class reads it to redraw an odd ball with this texture once
	 * it is found.
	 */
	private static TiledTextureRegion mFaceTextureRegion2;

	/**
	 * Picks the background (only 1 to 15 have one) and the tile size (below 7 uses 96 px,
	 * otherwise 64 px). It also sets the number of white balls to levels+1 and adds levels*15 to
	 * each odd ball's speed.
	 */
	public static int levels=10;
	static Scene scene;
	static Ball OddObj;
	static Ball OddObj2;
	/**
	 * Number of distinct odd balls tapped this round, from 0 to 2; together with the two selection
	 * flags it decides a win.
	 */
	static int count=0;
	/**
	 * Set 15.1 s into the round; until then every tap is ignored.
	 */
	static boolean stopped; 
	static boolean isFirstSelected,isSecondSelected;
	/**
	 * Held statically so that Ball, which has no outer instance, can start the result screen and
	 * finish the game.
	 */
	private static Activity activity;
	private static Context context;

	static ConcentrationPlusGameActivity concentrationPlusGameActivity;
	
	/**
	 * Set by onResumeGame and read by onCreateEngine, which starts the new engine and clears the
	 * flag.
	 */
	boolean scheduleEngineStart;
	/**
	 * Created on the UI thread inside Tread1 and holds the round's delayed tasks.
	 */
	Handler h;
	long replaceTime;
	long stopAllTime;
	/**
	 * Filled in onCreateScene with every white ball, so the delayed tasks can stop them all.
	 */
	ArrayList<Ball> whiteBalls = new ArrayList();
	
	MediaPlayer goatSound;

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		
		final Engine engine = new Engine(pEngineOptions);
		// Flipping the flag after the start sets it back to false, so a later engine starts here
		// only if onResumeGame sets the flag again.
		if (scheduleEngineStart) {
			engine.start();
			scheduleEngineStart = !scheduleEngineStart;
		}
		
		return engine;
	}
	

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// Ads load here only when SettingsUtil.displayAds is true.
		if(SettingsUtil.displayAds)
			AdMobUtility.loadFullScreenAd(this);
		
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the 480×800 camera to fill the screen, so all game logic
		// works in camera units.
		final EngineOptions engineoptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), camera);
		engineoptions.getAudioOptions().setNeedsSound(true);
		engineoptions.getAudioOptions().setNeedsMusic(true);
		return engineoptions;
	}

	@Override
	public void onCreateResources() {
        // Every asset path below is relative to gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        
        // Levels 1 to 6 use 96 px tiles and higher levels use 64 px. Each atlas is exactly one 1×1
        // tile in size.
        if(levels<7){
	        this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "96_white_sheep_cartoon_circle.png", 0, 0, 1, 1);	
			this.mBitmapTextureAtlas.load(); 
			
			this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "96_black_sheep_cartoon_circle.png", 0, 0, 1, 1);	
			this.mBitmapTextureAtlas2.load();
        }else{
	        this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);	
			this.mBitmapTextureAtlas.load(); 
			
			this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);	
			this.mBitmapTextureAtlas2.load();
        }
	}

	@Override
	public Scene onCreateScene() {
		// Static fields outlive this activity, so the round state is reset before each new scene
		// is built.
		count=0;
		isFirstSelected=false;
		isSecondSelected=false;
		context = this;
		activity=this;
		concentrationPlusGameActivity=this;
		stopped =false;
		RepeatingSpriteBackground bg = null;
		this.mEngine.registerUpdateHandler(new FPSLogger());
	        
		// Each level from 1 to 15 picks its own tiled background asset; any other value leaves bg
		// null.
		if(levels==1)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager());
        else if(levels==2)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager());
        else if(levels==3)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager());
        else if(levels==4)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager());
        else if(levels==5)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager());
        else if(levels==6)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl6.png"), this.getVertexBufferObjectManager());
        else if(levels==7)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl7.png"), this.getVertexBufferObjectManager());
        else if(levels==8)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl8.png"), this.getVertexBufferObjectManager());
        else if(levels==9)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl9.png"), this.getVertexBufferObjectManager());
        else if(levels==10)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl10.png"), this.getVertexBufferObjectManager());
        else if(levels==11)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl11.png"), this.getVertexBufferObjectManager());
        else if(levels==12)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl12.png"), this.getVertexBufferObjectManager());
        else if(levels==13)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl13.png"), this.getVertexBufferObjectManager());
        else if(levels==14)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl14.png"), this.getVertexBufferObjectManager());
        else if(levels==15)
        	bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl15.png"), this.getVertexBufferObjectManager());
        
        scene = new Scene();
        scene.setBackground(bg);
        
		// Every ball starts at this top-left point, which centres one tile. A 96 px tile gives
		// (192, 352) and a 64 px tile gives (208, 368).
		final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
	      
		Random r=new Random();
		// One random offset from 0 to 99, shared by every ball in the round, shifts all speeds by
		// the same amount.
		int deltaVel=r.nextInt(100);
		
		// Runs levels+1 times, and ball i gets speed i*10+i*50+deltaVel = 60i+deltaVel. For
		// example, levels 10 and deltaVel 40 give 11 balls at 100, 160, up to 700.
		for (int i = 1; i < levels+2; i++) {
			
			final Ball whiteBall = new Ball(centerX, centerY, this.mFaceTextureRegion, this.getVertexBufferObjectManager(),i*10+(i*50.0f+deltaVel));
			scene.registerTouchArea(whiteBall);
			scene.attachChild(whiteBall);

			whiteBalls.add(whiteBall);
		}
		
		// With levels 10 and deltaVel 40 the odd balls start at 220 and 210. They begin with the
		// second texture, so at first they look different from the white balls.
		OddObj = new Ball(centerX, centerY, mFaceTextureRegion2, this.getVertexBufferObjectManager(),30.0f+deltaVel+(levels)*15);
		OddObj2 = new Ball(centerX, centerY, mFaceTextureRegion2, this.getVertexBufferObjectManager(),20.0f+deltaVel+(levels)*15);
		
		// A ball's onAreaTouched is called only for touch areas registered on the scene.
		scene.registerTouchArea(OddObj);
		scene.registerTouchArea(OddObj2);
		scene.attachChild(OddObj);
		scene.attachChild(OddObj2);
		
		// Every 0.05 s this checks the engine's total elapsed time in tenths of a second. It
		// raises OddObj's bounce speed near 1.0 s, 1.3 s and 1.6 s. Each value of elapsedTenths spans
		// 0.1 s, two ticks, and each boost is applied on the first of them only. setVel does not
		// change the current velocity; it only takes effect at the next wall bounce.
		scene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			// Starts at 0, so the ticks that fall in the first tenth of a second return at once.
			int lastT;

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				int elapsedTenths = (int) ((mEngine.getSecondsElapsedTotal()) * 10 );
				
				if (elapsedTenths == lastT) {
					return;
				}
				lastT = elapsedTenths;
				if (elapsedTenths == 10 ) {
					OddObj.setVel( OddObj.getVel() + 30 );
				}
				if (elapsedTenths == 13) {
					OddObj.setVel( OddObj.getVel() + 50 );
				}
				if (elapsedTenths == 16) {
					OddObj.setVel( OddObj.getVel() + 50 );
				}
			}
		}));
		
		// Posted to the UI thread so that the Handler made in Tread1 binds to the main looper.
		// Each delay below counts from when Tread1 runs.
		runOnUiThread(new Tread1());
		
		return scene;
	}

	@Override
	protected synchronized void onResume() {
		
		try
		{
			super.onResume();
		}
		catch(Exception e)
		{
			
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
		// Resumes, and flags a start for onCreateEngine, only when an engine already exists.
		if (mEngine != null){
			super.onResumeGame();
			
			scheduleEngineStart = true;
		}
		
	}


	/**
	 * Schedules the round's three timed phases on h: hiding the odd balls, stopping every ball,
	 * and opening taps.
	 */
	class Tread1 implements Runnable{
		@Override
		public void run() {
			
			h = new Handler();
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {
		
					// At 5 s the odd balls switch to the white texture, so from then on only their
					// motion sets them apart.
					OddObj.setTextureRegion(mFaceTextureRegion);
					OddObj2.setTextureRegion(mFaceTextureRegion);
					
				}
			}, 5000);
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
		
					// At 15 s each ball's physics velocity is set to zero. Its vel speed is kept,
					// because Ball never reads the velocity back.
					OddObj.getmPhysicsHandler().setVelocity(0,0);
					OddObj2.getmPhysicsHandler().setVelocity(0,0);
					
					checkForCollision(whiteBalls);
					
					Ball temp = null;
					for (Ball b : whiteBalls) {
						
						b.getmPhysicsHandler().setVelocity(0,0);
						if(temp !=null ) {
							temp.getX();
						}
						temp = b;
					}

				}
			}, 15000);
			
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {
		
					// Taps are judged only from here, 100 ms after the first stop, and every
					// ball's velocity is set to zero again.
					stopped = true;
					OddObj.getmPhysicsHandler().setVelocity(0,0);
					OddObj2.getmPhysicsHandler().setVelocity(0,0);
					
					
					checkForCollision(whiteBalls);
					
					for (Ball b : whiteBalls) {
						
						b.getmPhysicsHandler().setVelocity(0,0);
					}

				}
			}, 15100);
		}
	}
	
	private void checkForCollision( ArrayList<Ball> whiteBalls ) {
		for (int i = 0; i < whiteBalls.size(); i++) {
			Ball ball = whiteBalls.get(i);
		}
	}
	
	/**
	 * A sprite moved by its own PhysicsHandler. vel is a speed magnitude, and the wall a ball last
	 * crossed decides its sign on each axis.
	 */
	private static class Ball extends AnimatedSprite {

	    float vel = 0.0f;

		private final PhysicsHandler mPhysicsHandler;
		
		public PhysicsHandler getmPhysicsHandler() {
	    	return  this.mPhysicsHandler;
	    }

		public float getVel() {
			return vel;
		}

		public void setVel(float vel) {
			this.vel = vel;
		}

		public Ball(final float pX, final float pY, final TiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, float velocity) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			// The ball starts moving down and to the right at vel on both axes.
			this.vel = velocity;
			this.mPhysicsHandler = new PhysicsHandler(this);
	        this.registerUpdateHandler(this.mPhysicsHandler);
	        
	        this.mPhysicsHandler.setVelocity(velocity, velocity);

		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			// A ball past an edge gets vel pointing back inside; inside the bounds its velocity is
			// left alone. For example, mX = -3 with velocityX -100 and vel 100 gives velocityX
			// +100.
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

			// The super call runs the PhysicsHandler after the check, so this frame already moves
			// the ball with the new velocity.
			super.onManagedUpdate(pSecondsElapsed);
		}
		
	
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			// Only a down touch after stopped is handled and consumed; any other touch returns
			// false so the scene can pass it on.
			if (pSceneTouchEvent.isActionDown() && stopped) {
				if(stopped && (this.equals(OddObj) || this.equals(OddObj2))){
					System.out.println("CORRECT.......");
					
					// This check runs before count is increased, so the first tap on an odd ball
					// only marks it. A tap on the other odd ball then ends the round as a win.
					if(count>=1 && !(this.equals(OddObj) ? isFirstSelected : isSecondSelected)){
							// The result screen gets score T and the level through static fields
							// before it starts. The engine then stops, the sprites are detached
							// and this activity finishes.
							Intent intent = new Intent(context,ConcentrationPlusResultActivity.class);
							ConcentrationPlusResultActivity.score="T";
							ConcentrationPlusResultActivity.level=String.valueOf(levels);
							activity.startActivity(intent);
							concentrationPlusGameActivity.mEngine.stop();
							scene.detachChildren();
							activity.finish();
							// The message shows "Correct" over the result screen.
							Handler refresh = new Handler(Looper.getMainLooper()) {
								public void handleMessage(Message msg) {
									Toast.makeText(context, "Correct", Toast.LENGTH_LONG).show();
				                }
							};
							refresh.sendEmptyMessage(0);
						
					}
					
					// The first tap on each odd ball counts once and redraws it with the second
					// texture to show it has been found. A repeat tap on the same ball changes
					// nothing.
					if(this.equals(OddObj) && !isFirstSelected){
						count++;
						isFirstSelected=true;
						OddObj.setTextureRegion(mFaceTextureRegion2);
					}
					
					if(this.equals(OddObj2) && !isSecondSelected){
						count++;
						isSecondSelected=true;
						OddObj2.setTextureRegion(mFaceTextureRegion2);
					}

					
				}else{
					// Any ball other than the two odd ones is a white ball, so the round is lost
					// with score F and ends the same way as a win.
					System.out.println("Wrong.......");
					Intent intent = new Intent(context,ConcentrationPlusResultActivity.class);
					ConcentrationPlusResultActivity.score="F";
					ConcentrationPlusResultActivity.level=String.valueOf(levels);
					activity.startActivity(intent);
					concentrationPlusGameActivity.mEngine.stop();
					scene.detachChildren();
					activity.finish();
					
					
				}
				
				return true;
			}

			return false;
		}
		
	}
}
