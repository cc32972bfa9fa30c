/*
 * Runs a timed level in which numbered balloon sprites drop under physics and must be tapped in
 * descending order, from the level's highest number down to 1. The static level picks the balloon
 * count and time limit in onCreateEngineOptions, the font size in onCreateResources, and the
 * background, balloon size and grid layout in onCreateScene. A repeating timer in the scene
 * updates the countdown and ends the level with score "F" once it reaches zero. onAreaTouched
 * removes each correct balloon and counts TEMP_MAX down; a wrong tap adds five seconds to the
 * clock. When every balloon is gone, the result, level and remaining time go to
 * GoReverseResultActivity and this activity finishes.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.math.MathUtils;

public class QuickSearchGameActivity extends SimpleBaseGameActivity implements IAccelerationListener, IOnSceneTouchListener, IOnAreaTouchListener {
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	private int mFaceCount = 0;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	TiledTextureRegion mTextureRegion;
	/**
	 * Static, so these fonts are shared by every instance and replaced each time onCreateResources
	 * runs.
	 */
	private static Font mFont, mFont2, mFont9;
	/**
	 * Static and read by every creation callback, so it must be set before this activity starts.
	 * Values outside 1..15 match no branch: MAX keeps its previous static value, timeLimit stays 0
	 * and the background stays null.
	 */
	static int level = 1;
	/**
	 * Both the number of balloons created and the highest number written on them.
	 */
	private static int MAX = 10;
	/**
	 * The number the player must tap next. It counts down from MAX, and reaching 0 ends the level
	 * as a win.
	 */
	private int TEMP_MAX = MAX;
	private PhysicsWorld mPhysicsWorld;
	int[][] bigBall = new int[3][5];
	private Scene mScene;
	/**
	 * These start at 100, which drives the tap velocity in onAreaTouched until the first
	 * acceleration reading replaces them.
	 */
	private float mGravityX = 100;
	private float mGravityY = 100;
	Context activity;
	Text elapsedText;
	int time;
	/**
	 * Penalty seconds added to the engine clock for the countdown display and the timeout check.
	 */
	float wrongTime = 0.0f;
	float timeOut = 0.0f;
	TiledTextureRegion watch;
	private BitmapTextureAtlas watchAtlas;

	AlertDialog.Builder alertDialogBuilder;
	AlertDialog alertDialog;
	Text mGameOverText;
	int timeLimit;
	MediaPlayer bubbleSound, bubbleFailSound, timerSound;
	/**
	 * Tenths of a second left, computed from engine time only, so wrongTime does not reduce it.
	 */
	int remainingTime;

	/**
	 * Runs first in the engine lifecycle, so MAX and timeLimit are fixed here before onCreateScene
	 * builds the board.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		AdMobUtility.loadFullScreenAd(this);
		alertDialogBuilder = new AlertDialog.Builder(QuickSearchGameActivity.this);
		bubbleSound = MediaPlayer.create(this, R.raw.blop_bubble);
		bubbleFailSound = MediaPlayer.create(this, R.raw.bubble_fail);
		timerSound = MediaPlayer.create(this, R.raw.ticking_time);

		// Per-level balloon count and seconds allowed; for example, level 3 gives 20 balloons and
		// 50 seconds.
		if (level == 1) {
			MAX = 10;
			timeLimit = 30;
		} else if (level == 2) {
			MAX = 15;
			timeLimit = 40;
		} else if (level == 3) {
			MAX = 20;
			timeLimit = 50;
		} else if (level == 4) {
			MAX = 25;
			timeLimit = 90;
		} else if (level == 5) {
			MAX = 30;
			timeLimit = 110;
		} else if (level == 6) {
			MAX = 35;
			timeLimit = 130;
		} else if (level == 7) {
			MAX = 40;
			timeLimit = 150;
		} else if (level == 8) {
			MAX = 45;
			timeLimit = 170;
		} else if (level == 9) {
			timeLimit = 160;
			MAX = 50;
		} else if (level == 10) {
			timeLimit = 190;
			MAX = 55;
		} else if (level == 11) {
			timeLimit = 200;
			MAX = 60;
		} else if (level == 12) {
			timeLimit = 220;
			MAX = 65;
		} else if (level == 13) {
			timeLimit = 230;
			MAX = 70;
		} else if (level == 14) {
			timeLimit = 240;
			MAX = 75;
		} else if (level == 15) {
			timeLimit = 250;
			MAX = 80;
		}
		// The field initializer copied MAX when the object was built, which is the previous
		// level's static value, so it is reset here after MAX is updated.
		TEMP_MAX = MAX;
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full-screen portrait that follows the device sensor, with the 480x800 camera stretched
		// to fill the screen.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	/**
	 * Loads the fonts used for balloon numbers and the countdown; the balloon font is 48 below
	 * level 5 and 24 from level 5 on, matching the smaller balloon image.
	 */
	@Override
	public void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);
		ITexture fontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);
		if (level < 5) {
			mFont = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "VniWhimsy.ttf", 48, true, Color.parseColor("#1A4A61"));
		} else {
			mFont = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "VniWhimsy.ttf", 24, true, Color.parseColor("#1A4A61"));
		}
		mFont9 = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "BirdyGame.ttf", 24, true, Color.parseColor("#1A4A61"));
		mFont.load();
		mFont9.load();
		// The white countdown font uses its own atlas, while mFont and mFont9 both draw into
		// fontTexture.
		mFont2 = FontFactory.createFromAsset(this.getFontManager(), fontTexture2, this.getAssets(), "VniWhimsy.ttf", 24, true, Color.WHITE);
		mFont2.load();
	}

	@Override
	public Scene onCreateScene() {
		// Gravity starts pointing straight down at Earth strength; onAccelerationChanged replaces
		// it with sensor readings.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		RepeatingSpriteBackground bg = null;
		if (level == 1) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager());
		} else if (level == 2) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager());
		} else if (level == 3) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager());
		} else if (level == 4) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager());
		} else if (level == 5) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager());
		} else if (level == 6) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl6.png"), this.getVertexBufferObjectManager());
		} else if (level == 7) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl7.png"), this.getVertexBufferObjectManager());
		} else if (level == 8) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl8.png"), this.getVertexBufferObjectManager());
		} else if (level == 9) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl9.png"), this.getVertexBufferObjectManager());
		} else if (level == 10) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl10.png"), this.getVertexBufferObjectManager());
		} else if (level == 11) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl11.png"), this.getVertexBufferObjectManager());
		} else if (level == 12) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl12.png"), this.getVertexBufferObjectManager());
		} else if (level == 13) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl13.png"), this.getVertexBufferObjectManager());
		} else if (level == 14) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl14.png"), this.getVertexBufferObjectManager());
		} else if (level == 15) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl15.png"), this.getVertexBufferObjectManager());
		}
		mScene = new Scene();
		mScene.setBackground(bg);
		mScene.setOnSceneTouchListener(this);
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		// Four 2-pixel static boxes along the screen edges keep the dynamic balloons inside the
		// camera area.
		final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2, vertexBufferObjectManager);
		final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 2, vertexBufferObjectManager);
		final Rectangle left = new Rectangle(0, 0, 2, CAMERA_HEIGHT, vertexBufferObjectManager);
		final Rectangle right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT, vertexBufferObjectManager);
		// Arguments are density 0, elasticity 0.5 and friction 0.5.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
		mScene.attachChild(ground);
		mScene.attachChild(roof);
		mScene.attachChild(left);
		mScene.attachChild(right);
		// Registering the world as an update handler steps the physics once per frame, which moves
		// every balloon.
		mScene.registerUpdateHandler(this.mPhysicsWorld);
		mScene.setOnAreaTouchListener(this);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The atlas size matches the balloon image, 96 pixels below level 5 and 64 from level 5
		// on, and addFace uses this region for every balloon.
		if (level < 5) {
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "balloon96.png", 0, 0, 1, 1);
		} else {
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "balloon64.png", 0, 0, 1, 1);
		}
		mBitmapTextureAtlas.load();

		final float x = (CAMERA_WIDTH - mTextureRegion.getWidth()) * MathUtils.RANDOM.nextFloat();
		float y = (CAMERA_HEIGHT - mTextureRegion.getHeight()) * MathUtils.RANDOM.nextFloat();
		int value;
		int number;
		ArrayList<Integer> usedNumbers = new ArrayList<Integer>();
		// balloons are numbered 1..MAX in order; the drawn random values are only recorded
		if (level < 8) {
			number = 1;
			Random random = new Random();
			// Columns are 70 px apart and rows 60 px apart, filled top to bottom with numbers in
			// order. For level 1 with MAX 10, column 0 gets 1 to 6, column 1 gets 7 to 10, and the
			// third pass breaks.
			for (int i = 0; i <= level * 2; i++) {
				if (number > MAX) {
					break;
				} else {
					int j = 0;
					while (j < 6 && number <= MAX) {
						do {
							// Draws from 1..MAX until it finds an unused value. At most MAX draws
							// happen, so an unused value always remains and the loop ends.
							value = random.nextInt(MAX + 1);
						} while (usedNumbers.contains(value) || value == 0);
						usedNumbers.add(value);
						addFace(i * 70, j * 60.0f, number);
						number = number + 1;
						j++;
					}
				}
			}
		} else {
			number = 1;
			Random random = new Random();
			for (int i = 0; i <= level; i++) {
				if (number > MAX) {
					break;
				} else {
					int j = 0;
					while (j < 13 && number <= MAX) {
						do {
							value = random.nextInt(MAX + 1);
						} while (usedNumbers.contains(value) || value == 0);
						usedNumbers.add(value);
						addFace(i * 70, j * 60.0f, number);
						number = number + 1;
						j++;
					}
				}
			}
		}

		if (level < 5) {
			// The Text capacity is the label length plus the length of a placeholder string, which
			// reserves room for the longer strings set by the timer.
			elapsedText = new Text(0, 0, mFont2, getString(R.string.time), (getString(R.string.time)).length() + ": XXXXXXXXXXXXXXXX".length(), getVertexBufferObjectManager());
		} else {
			elapsedText = new Text(0, 0, mFont2, ":", ": XXXXXXXXXXXXXXXX".length(), getVertexBufferObjectManager());
		}
		this.mScene.attachChild(elapsedText);

		// Fires every 0.05 seconds for the life of the scene.
		this.mScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				timeOut = mEngine.getSecondsElapsedTotal();
				int elapsedTenths = (int) (timeOut * 10);
				timeOut = timeOut + wrongTime;
				// Cutting the float's string at the decimal point gives whole seconds. For
				// example, 12.7 elapsed plus 5 penalty gives "17.7", then "17", and the display
				// shows timeLimit minus 17.
				String stime = String.valueOf(timeOut);
				stime = stime.substring(0, stime.indexOf('.'));
				if (level < 5) {
					elapsedText.setText(getString(R.string.time) + (timeLimit - Integer.parseInt(stime)));
				} else {
					elapsedText.setText("" + (timeLimit - Integer.parseInt(stime)));
				}
				// For example, with timeLimit 30 and 12.34 seconds elapsed, elapsedTenths is 123,
				// so remainingTime is 300 - 123 = 177.
				remainingTime = (timeLimit * 10) - elapsedTenths;

				// The check is true on every callback during the second in which 12 is shown, so
				// the ticking clip restarts from the beginning each time.
				if ((timeLimit - Integer.parseInt(stime)) == 12) {
					timerSound.seekTo(0);
					timerSound.start();
				}
				// Timeout: the result activity's static fields are set before it starts, then the
				// engine stops and this activity closes.
				if ((timeLimit - Integer.parseInt(stime)) <= 0) {
					timerSound.stop();
					mScene.detachChildren();
					Intent intent = new Intent(QuickSearchGameActivity.this, GoReverseResultActivity.class);
					GoReverseResultActivity.score = "F";
					GoReverseResultActivity.level = level;
					QuickSearchGameActivity.this.startActivity(intent);
					mEngine.stop();
					finish();
				}
			}
		}));
		return mScene;
	}

	/**
	 * Places a TiledSprite from the watch region at pX, pY and makes it touchable, without
	 * creating a physics body.
	 */
	private void addWatch(final int pX, final int pY) {
		mFaceCount++;
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		Sprite face = new TiledSprite(-64, -64, watch, this.getVertexBufferObjectManager());
		System.out.println("Face px --->" + pX + "  " + pY);
		face.setPosition(pX, pY);
		this.mScene.registerTouchArea(face);
		this.mScene.attachChild(face);
	}

	/**
	 * Builds one balloon: a sprite whose first child is the number Text that onAreaTouched reads
	 * back, plus a dynamic box body linked to the sprite and stored as its user data.
	 */
	private void addFace(final float pX, final float pY, final int number) {
		mFaceCount++;
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		Sprite face = new TiledSprite(-64, -64, mTextureRegion, this.getVertexBufferObjectManager());
		System.out.println("Face px --->" + pX + "  " + pY);
		face.setPosition(pX, pY);
		// Scale by level band: 1.2 for 5 to 8, 1.1 for 9 to 12, 0.9 above 12, and the unscaled
		// 96-pixel image below 5.
		if ((level >= 5) && (level <= 8)) {
			face.setScale(1.2f);
		} else if ((level >= 9) && (level <= 12)) {
			face.setScale(1.1f);
		} else if (level > 12) {
			face.setScale(0.9f);
		}
		// The Text holds up to 8 characters, enough for any number up to 80.
		Text mText = new Text(0, 0, mFont, "", 8, this.getVertexBufferObjectManager());
		// Single-digit labels (numbers below 9) get a different horizontal offset from
		// two-character labels, and the offsets also differ between the large and small balloons.
		if (level < 5) {
			if (number < 9) {
				mText.setPosition((face.getWidth() - 30) / 2, (face.getHeight() - mText.getHeight()) / 2);
			} else
				mText.setPosition((face.getWidth() - 50) / 2, (face.getHeight() - mText.getHeight()) / 2);
		} else if (number < 9) {
			mText.setPosition((face.getWidth() - 30) / 2, (face.getHeight() - mText.getHeight()) / 2);
		} else {
			mText.setPosition((face.getWidth() - 20) / 2, (face.getHeight() - mText.getHeight()) / 2);
		}
		face.attachChild(mText);
		// Nine is shown as "09". parseInt("09") still gives 9, so the match in onAreaTouched
		// works.
		if (number == 9) {
			mText.setText("0" + String.valueOf(number));
		} else {
			mText.setText(String.valueOf(number));
		}

		// Density 1 gives the balloons mass, so gravity and tap velocity move them.
		final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face, BodyType.DynamicBody, objectFixtureDef);
		// The connector copies the body's position and rotation onto the sprite on each physics
		// step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		face.setUserData(body);
		this.mScene.registerTouchArea(face);
		this.mScene.attachChild(face);
	}

	/**
	 * Loads a 32x32 atlas from a balloon asset and attaches a plain sprite at a random point, with
	 * no body and no touch area.
	 */
	private void loadNewTexture() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		ITextureRegion faceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "baloon64.png", 0, 0);
		mBitmapTextureAtlas.load();
		final float x = (CAMERA_WIDTH - faceTextureRegion.getWidth()) * MathUtils.RANDOM.nextFloat();
		final float y = (CAMERA_HEIGHT - faceTextureRegion.getHeight()) * MathUtils.RANDOM.nextFloat();

		final Sprite clickToUnload = new Sprite(x, y, faceTextureRegion, this.getVertexBufferObjectManager());
		mScene.attachChild(clickToUnload);
	}

	/**
	 * Handles a press on a balloon: it always kicks the balloon, then either pops it if its number
	 * is the one expected or applies the wrong-hit penalties.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;
		if (pSceneTouchEvent.isActionDown()) {
			Sprite face = (Sprite) pTouchArea;
			Body faceBody = (Body) face.getUserData();
			// The velocity comes from the current gravity values; at the initial 100, 100 it is
			// (-185000, 155000). The pooled vector is recycled once it has been applied.
			final Vector2 velocity = Vector2Pool.obtain(mGravityX * -1850, mGravityY * 1550);
			faceBody.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
			Text mText = (Text) face.getChildByIndex(0);

			// Only the balloon showing TEMP_MAX counts, so at level 1 the taps must go 10, 9, ...,
			// 1.
			if ((Integer.parseInt(mText.getText().toString()) == TEMP_MAX)) {
				if (SettingsUtil.isSound) {
					bubbleSound.seekTo(0);
					bubbleSound.start();
				}
				// Detaching the sprite, removing its touch area and deactivating its body keeps
				// the popped balloon from being drawn, tapped again or colliding.
				this.mScene.detachChild(face);
				this.mScene.unregisterTouchArea(face);
				faceBody.setActive(false);
				TEMP_MAX--;
				if (TEMP_MAX == 0) {
					mScene.detachChildren();
					timerSound.stop();

					Intent intent = new Intent(QuickSearchGameActivity.this, GoReverseResultActivity.class);
					if (level > 5) {
						// Above level 5 the reported value is rescaled. With timeLimit 130 and
						// remainingTime 500 it becomes 1000 - (130 - 50) = 920.
						remainingTime = 1000 - (timeLimit - (remainingTime / 10));
					}
					// Passed to the result activity under the key "remainingTime", together with
					// score "T" and the level in static fields.
					intent.putExtra("remainingTime", remainingTime);
					GoReverseResultActivity.score = "T";
					GoReverseResultActivity.level = level;
					QuickSearchGameActivity.this.startActivity(intent);
					mEngine.stop();
					finish();
				}
			} else {
				if (SettingsUtil.isSound) {
					bubbleFailSound.seekTo(0);
					bubbleFailSound.start();
				}
				// Only level 1 explains a wrong tap, naming the number expected. The dialog is
				// built inside runOnUiThread because Android dialogs must be created on the UI
				// thread.
				if (level == 1) {
					try {
						runOnUiThread(new Runnable() {
							public void run() {

								alertDialogBuilder.setTitle(R.string.go_reverse).setMessage(getString(R.string.wrong_hit_go_reverse) + TEMP_MAX).setCancelable(false).setNegativeButton(R.string.got_it, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
								// create alert dialog
								alertDialog = alertDialogBuilder.create();
								// show it
								alertDialog.show();
							}
						});
					} catch (Exception ex) {

					}
				}
				// Vibrates for 500 ms on every wrong tap, whatever the sound setting.
				Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(500);

				// a wrong hit costs five seconds
				wrongTime = wrongTime + 5;

			}
			// Only the press is consumed; moves and releases return false.
			handled = true;
		}

		return handled;
	}

	/**
	 * Touches on empty scene space are left unhandled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		return false;
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	/**
	 * Each reading replaces world gravity with the sensor's x and y and also changes the velocity
	 * used for later taps; the pooled vector avoids an allocation per reading.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		mGravityX = pAccelerationData.getX();
		mGravityY = pAccelerationData.getY();

		final Vector2 gravity = Vector2Pool.obtain(this.mGravityX, this.mGravityY);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);

	}

	/**
	 * Clears the scene on the engine's update thread, then opens level selection and closes this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mScene.detachChildren();

			}
		});
		Intent intent = new Intent(this, GoReverseLevelSeceletionActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Any exception thrown by the base onResume is caught and ignored.
	 */
	@Override
	protected synchronized void onResume() {
		try {
			super.onResume();
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * When run, it sleeps one second between updates and writes a seconds-elapsed label from 0 to
	 * 59 into elapsedText.
	 */
	class Mythread implements Runnable {

		public void run() {

			for (int i = 0; i < 60; i++) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				elapsedText.setText("Seconds elapsed: " + i);

			}

		}
	}
}
