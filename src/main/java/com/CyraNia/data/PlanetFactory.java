/*
 * Builds the row of background sprites for a stage. createPlanetSprites lays out six slots 850
 * units apart and adds extra moon, asteroid or ovni sprites depending on the stage.
 * createPlanetSprite turns one type code into a positioned, tinted and scaled AnimatedSprite. Type
 * codes come from GameAssets.planetOrder, and a code of -1 is resolved at random once and stored
 * in GameAssets.planetTypes for that slot, so rebuilding keeps the same picks. The static vertex
 * buffer manager is set by createPlanetSprite and then reused by createPlanetSprites for its
 * extras, so a slot sprite must be built first.
 */
package com.CyraNia.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

import com.CyraNia.galexia.GameAssets;

public class PlanetFactory {

	/**
	 * Set on every createPlanetSprite call; createPlanetSprites reads it for the extra sprites,
	 * which works only because the slot loop runs before them.
	 */
	private static VertexBufferObjectManager vertexBufferManager;
	public static PlanetFactory instance;
	private static int currentType;
	
	/**
	 * Upper bound for random type picks and tint rolls; createPlanetSprites sets it to 10, so from
	 * then on random types fall in 0 to 9.
	 */
	private static int typeCount = 11;
	public static boolean firstRun = true;

	public static AnimatedSprite[] createPlanetSprites() {
		AnimatedSprite planetas[];
		// x of the next slot, giving 200, 1050, 1900, 2750, 3600 and 4450 for slots 0 to 5.
		int j = 200;
		// Filled once from planetOrder, so later calls reuse the stored per-slot types. Entries of
		// -1 are resolved and stored in createPlanetSprite. SceneManager.clearScenes drops the
		// instance, so a game started from the menu fills them again.
		if (instance == null || GameAssets.getInstance().planetTypes == null) {
			instance = new PlanetFactory();
			GameAssets.getInstance().planetTypes = new ArrayList<Integer>();
			for (int i = 0; i < GameAssets.planetOrder.length; i++) {
				GameAssets.getInstance().planetTypes.add(GameAssets.planetOrder[i]);
			}
			firstRun = false;
		}
		currentType = -1;

		typeCount = 10;
		// Stage 1 is tested before the modulo branches, although 1 % 3 is 1, so it gets the moon
		// and asteroid layout rather than the asteroid-only one.
		if (GameAssets.gameRecord.stage == 1) {
			planetas = new AnimatedSprite[8];
			for (int i = 0; i < 6; i++) {
				planetas[i] =
						createPlanetSprite(j, GameAssets.planetOrder[i], i);
				j = (int) (j + 850f);
			}
			// Applied after createPlanetSprite has set its own random scale, so slot 3 ends at 1.3
			// on stage 1.
			planetas[3].setScale(1.3f);
			// The moon sits at slot 0's x plus half its width and 100 below its y, so it follows
			// slot 0's random height.
			planetas[6] = new AnimatedSprite(planetas[0].getX() + planetas[0].getWidth() / 2, planetas[0].getY() + 100, GameAssets.moon.getRegion(),
					vertexBufferManager);
			planetas[6].setScale(0.3f);
			planetas[7] = new AnimatedSprite(planetas[2].getX(), planetas[2].getY(), GameAssets.asteroidFront.getRegion(),
					vertexBufferManager);
		} else if (GameAssets.gameRecord.stage % 3 == 0) {
			planetas = new AnimatedSprite[8];
			for (int i = 0; i < 6; i++) {
				Log.d("","planeta "+i+" "+GameAssets.planetOrder[i]);
				planetas[i] =
						createPlanetSprite(j, GameAssets.planetOrder[i], i);
				j = (int) (j + 850f);
			}
			planetas[6] = new AnimatedSprite(planetas[3].getX() + 200, 380, GameAssets.ovniSprites[1].getRegion(),
					vertexBufferManager);
			planetas[6].setScale(0.7f);
			planetas[7] = new AnimatedSprite(planetas[3].getX() + 150, 200, GameAssets.ovniSprites[0].getRegion(),
					vertexBufferManager);
			planetas[7].setScale(0.7f);
		} else if (GameAssets.gameRecord.stage % 3 == 1) {
			planetas = new AnimatedSprite[7];
			for (int i = 0; i < 6; i++) {
				planetas[i] =
						createPlanetSprite(j, GameAssets.planetOrder[i], i);
				j = (int) (j + 850f);
			}
			planetas[6] = new AnimatedSprite(planetas[2].getX(), planetas[2].getY(), GameAssets.asteroidFront.getRegion(),
					vertexBufferManager);
		} else {
			planetas = new AnimatedSprite[6];
			for (int i = 0; i < 6; i++) {
				Log.d("","planeta "+i+" "+GameAssets.planetOrder[i]);
				planetas[i] =
						createPlanetSprite(j, GameAssets.planetOrder[i], i);
				j = (int) (j + 850f);
			}
		}
		return planetas;
	}

	public static AnimatedSprite createPlanetSprite(float x, int type, int idx) {
		vertexBufferManager = GameAssets.engine.getVertexBufferObjectManager();
		Log.d("", "planetas ec es " + type);
		AnimatedSprite sprite;

		// tipo -1: se elige al azar, o se reutiliza el guardado para esta posicion
		if (type == -1) {
			// Without a stored entry for this slot the pick is random and not saved. With
			// typeCount 10, nextInt gives 0 to 9, and 8 and 1 are folded into 0, so type 0 comes
			// up 3 times in 10 and types 2 to 7 and 9 once each.
			if (GameAssets.getInstance().planetTypes == null || GameAssets.getInstance().planetTypes.size() <= idx) {
				type = new Random().nextInt(typeCount);
				if (type == 8 || type == 1) type = 0;
			} else {
				// A stored -1 is resolved once and written back, so later builds of this slot
				// reuse the same type.
				if (GameAssets.getInstance().planetTypes.get(idx) == -1) {
					type = new Random().nextInt(typeCount);
					if (type == 8 || type == 1) type = 0;
					GameAssets.getInstance().planetTypes.set(idx, type);
				} else {
					type = GameAssets.getInstance().planetTypes.get(idx);
				}
			}
		}

		currentType = type;

		switch (type) {
			case 0:
				if(GameAssets.planets[0].getRegion()==null)
					Log.d("","planeta 0 es null");
				// y is random in 200 to 449 for types 0 to 10 and the fallback; codes 11 and up
				// use fixed heights.
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.planets[0].getRegion(),
								vertexBufferManager);
				// Slots 0 and 5, the first and last, stay untinted. With typeCount 10, nextInt(10)
				// % 6 maps 0 to 9 onto 0,1,2,3,4,5,0,1,2,3, so red, blue, green, yellow and no
				// tint each have 2 chances in 10.
				if (idx != 0 && idx != 5) {
					switch (new Random().nextInt(typeCount) % 6) {
						case 0:
							sprite.setColor(Color.RED);
							break;
						case 1:
							sprite.setColor(Color.BLUE);
							break;
						case 2:
							sprite.setColor(Color.GREEN);
							break;
						case 3:
							sprite.setColor(Color.YELLOW);
							break;
						default:
							break;
					}
				}
				break;

			case 1:
				if(GameAssets.planets==null){
					Log.d("","planetas es null");
				}else{
					if(GameAssets.planets[1]==null)
						Log.d("","planeta 1 es null");
					GameAssets.getInstance().loadPlanetOrder();
				}
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.planets[1].getRegion(),
								vertexBufferManager);
				if (idx != 0 && idx != 5) {
					// Even rolls, 5 in 10, tint it yellow.
					switch (new Random().nextInt(typeCount) % 2) {
						case 0:
							sprite.setColor(Color.YELLOW);
							break;
						default:
							break;
					}
				}
				break;

			case 2:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.planets[2].getRegion(),
								vertexBufferManager);
				if (idx != 0 && idx != 5) {
					// % 3 over 0 to 9 gives 0 four times and 1 and 2 three times each: red 4 in
					// 10, yellow 3 in 10, untinted 3 in 10.
					switch (new Random().nextInt(typeCount) % 3) {
						case 0:
							sprite.setColor(Color.RED);
							break;
						case 1:
							sprite.setColor(Color.YELLOW);
							break;
						default:
							break;
					}
				}
				break;

			case 3:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.planets[3].getRegion(),
								vertexBufferManager);
				if (idx != 0 && idx != 5) {
					// Same split as type 2: red 4 in 10, blue 3 in 10, untinted 3 in 10.
					switch (new Random().nextInt(typeCount) % 3) {
						case 0:
							sprite.setColor(Color.RED);
							break;

						case 1:
							sprite.setColor(Color.BLUE);
							break;
						default:
							break;
					}
				}
				break;

			case 4:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.planets[4].getRegion(),
								vertexBufferManager);
				if (idx != 0 && idx != 5) {
					// Blue on 5 of 10 rolls, otherwise untinted.
					switch (new Random().nextInt(typeCount) % 2) {
						case 0:
							sprite.setColor(Color.BLUE);
							break;
						default:
							break;
					}
				}
				break;

			case 5:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.meteorites[0].getRegion(),
								vertexBufferManager);
				sprite.setScale(0.7f);
				break;

			case 6:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.meteorites[1].getRegion(),
								vertexBufferManager);
				sprite.setScale(0.7f);
				break;

			case 7:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.comet.getRegion(),
								vertexBufferManager);
				break;

			case 8:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.meteorites[2].getRegion(),
								vertexBufferManager);
				sprite.setScale(0.7f);
				break;
			case 9:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.asteroidBack.getRegion(),
								vertexBufferManager);
				break;
			case 10:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.sun.getRegion(),
								vertexBufferManager);
				sprite.setScale(1.5f);
				break;
			// Codes 11 and above are never produced by the random pick and come only from
			// planetOrder; they use fixed heights and keep the scale set here.
			case 11:
				sprite = new AnimatedSprite(x, 300, GameAssets.ovniSprites[0].getRegion(),
						vertexBufferManager);
				sprite.setScale(0.7f);
				break;
			case 12:
				sprite = new AnimatedSprite(x, 300, GameAssets.moon.getRegion(),
						vertexBufferManager);
				sprite.setColor(153, 217, 234);
				sprite.setScale(0.8f);
				break;
			case 13:
				sprite = new AnimatedSprite(x, 300, GameAssets.moon.getRegion(),
						vertexBufferManager);
				break;
			case 100:
				sprite = new AnimatedSprite(x, 300, GameAssets.earth.getRegion(),
						vertexBufferManager);
				break;
			case 101:
				sprite = new AnimatedSprite(x, 400, GameAssets.planets[0].getRegion(),
						vertexBufferManager);
				sprite.setColor(Color.RED);
				break;
			case 102:
				sprite = new AnimatedSprite(x, 280, GameAssets.planets[4].getRegion(),
						vertexBufferManager);
				sprite.setColor(0.5f, 0.2f, 0.2f);
				break;
			case 103:
				sprite = new AnimatedSprite(x, 220, GameAssets.planets[3].getRegion(),
						vertexBufferManager);
				break;
			case 104:
				sprite = new AnimatedSprite(x, 360, GameAssets.planets[0].getRegion(),
						vertexBufferManager);
				sprite.setColor(Color.BLUE);
				break;
			case 105:
				sprite = new AnimatedSprite(x, 300, GameAssets.planets[4].getRegion(),
						vertexBufferManager);
				sprite.setColor(Color.BLUE);
				break;
			case 106:
				sprite = new AnimatedSprite(x, 200, GameAssets.meteorites[2].getRegion(),
						vertexBufferManager);
				sprite.setScale(0.5f);
				break;
			case 300:
				sprite = new AnimatedSprite(x, 300, GameAssets.alienPlanet.getRegion(),
						vertexBufferManager);
				break;
			// Any code not listed falls back to a comet at a random height.
			default:
				sprite =
						new AnimatedSprite(x, new Random().nextInt(250) + 200, GameAssets.comet.getRegion(),
								vertexBufferManager);
				break;
		}
		// For codes below 11 this final random scale of 0.8, 0.9, 1.0 or 1.1 replaces any scale
		// set in the switch, such as the 0.7 of the meteorites or the 1.5 of the sun.
		if (type < 11) {
			sprite.setScale(0.8f + new Random().nextInt(4) * 0.1f);
		}

		return sprite;
	}
}
