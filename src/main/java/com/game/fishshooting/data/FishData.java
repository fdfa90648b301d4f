/*
 * Extends the network fish record with the animation frames and a hit outline used by the client.
 * The constructor stores the frames and id, then picks from the id a hard-coded outline in local
 * coordinates and a frame duration: 250 ms for fish1 and fish2, 150 ms for every other id. The
 * outline shared by shark1 and shark2 is shifted 100 units right before use. Any id not matched
 * leaves the outline null and prints the id.
 */
package com.game.fishshooting.data;

import com.badlogic.gdx.math.Polygon;

public class FishData extends com.valnero.game.network.packet.game.fishshooting.FishData {
	private String id;
	private FishFrame[] aliveImages;
	private FishFrame[] deadImages;
	private Polygon polygon;
	private int milliSecondPerSprite;
	public FishFrame[] getAliveImages() {
		return aliveImages;
	}
	public void setAliveImages(FishFrame[] aliveImages) {
		this.aliveImages = aliveImages;
	}
	public FishFrame[] getDeadImages() {
		return deadImages;
	}
	public void setDeadImages(FishFrame[] deadImages) {
		this.deadImages = deadImages;
	}
	public FishData(String id, FishFrame[] aliveImages, FishFrame[] deadImages) {
		this.aliveImages = aliveImages;
		this.deadImages = deadImages;
		this.id = id;
		detecteSurface();
	}
	private void detecteSurface() {
		// Setting 150 here as the default means the computed fallback in getMilliSecondPerSprite
		// only runs if setMilliSecondPerSprite(0) is called later.
		milliSecondPerSprite = 150;
		if ("fish1".equals(id)) {
			polygon = new Polygon(new float[] {
					0,	20,
					38,	15,
					55,	25,
					38,	32
				});
			milliSecondPerSprite = 250;
		} else if ("fish2".equals(id)) {
			milliSecondPerSprite = 250;
			polygon = new Polygon(new float[] {
					0,	30,
					50,	20,
					77,	33,
					77,	50,
					50,	55,
					0,	40
				});
		} else if ("fish3".equals(id)) {
			polygon = new Polygon(new float[] {
					0,	35,
					50,	20,
					73,	35,
					73,	40,
					50,	55,
					0,	40
				});
		} else if ("fish4".equals(id)) {
			polygon = new Polygon(new float[] {
					5,	40,
					50,	30,
					77,	33,
					77,	50,
					50,	55,
					3,	55
				});
		} else if ("fish5".equals(id)) {
			polygon = new Polygon(new float[] {
					5,	50,
					60,	20,
					95,	60,
					60,	80,
					3,	60
				});
		} else if ("fish6".equals(id)) {
			polygon = new Polygon(new float[] {
					0,	50,
					30,	30,
					40,	25,
					70,	20,
					90,	30,
					90,	60,
					70,	70,
					0,	60
				});
		} else if ("fish7".equals(id)) {
			polygon = new Polygon(new float[] {
					20,	30,
					90,	100,
					85,	120,
					50,	145,
					30,	140,
					15,	120
				});
		} else if ("fish8".equals(id)) {
			polygon = new Polygon(new float[] {
					0,	70,
					60,	35,
					95,	50,
					155,60,
					155,90,
					103,	100,
					50,	120
				});
		} else if ("fish9".equals(id)) {
			polygon = new Polygon(new float[] {
					0,	100,
					60,	80,
					103,30,
					135,30,
					150,74,
					150, 115,
					135, 164,
					103,	180,
					50,	120
				});
		} else if ("fish10".equals(id)) {
			polygon = new Polygon(new float[] {
					15,	100,
					30,50,
					103,30,
					135,30,
					175,	74,
					175,	115,
					135,164,
					103,180,
					35,	140
				});
		} else if ("nangtienca".equals(id)) {
			polygon = new Polygon(new float[] {
					34,75,
					140,148,
					330,	131,
					420,19,
					514,	101,
					619,135,
					633,	158,
					634,185,
					587,223,
					506,	261,
					426,326,
					326, 211,
					134,200,
					44,266,
					0,184,
				});
		} 
		// The shark check is a separate if, not part of the chain above; no shark id matches any
		// earlier branch.
		if ("shark1".equals(id) || "shark2".equals(id)) {
			float[] polygons = new float[] {
				-84.5F,68,
				22.499985F,109,
				142.5F,113,
				205.5F,110,
				178.5F,  55,
				262.5F,  103,
				323.5F,  109,
				320.5F, 54,
				371.5F, 55,
				411.50f, 117,
				415.50f, 159,
				374.50f, 220,
				330, 229,
				334.50f, 173,
				263.50f, 178,
				187.50f, 238,
				209.50f, 182,
				73.50f, 160,
				-84.5F, 187     ,
			};
			// shift every x coordinate 100 to the right
			float[] newPolygons = new float[polygons.length];
			// Even indices are x values and odd ones are y values; for example the first vertex
			// (-84.5, 68) becomes (15.5, 68).
			for (int i = 0; i < polygons.length; i++) {
				if (i % 2 == 0) {
					newPolygons[i] = polygons[i] + 100;
				} else {
					newPolygons[i] = polygons[i];
				}
			}
			polygon = new Polygon(newPolygons);
		} 
		// An unmatched id leaves the outline null, so getPolygon returns null for it.
		if (polygon == null) System.out.println(id);
	}
	public Polygon getPolygon() {
		return polygon;
	}
	public String getId() {
		return id;
	}
	/**
	 * The fallback is 1000 divided by the frame count, plus speed/10, capped at 200. For example,
	 * 4 frames and speed 300 give 250 + 30 = 280, which is capped to 200. An empty frame array
	 * throws ArithmeticException here.
	 */
	public int getMilliSecondPerSprite() {
		if (milliSecondPerSprite == 0) {
			setMilliSecondPerSprite(1000 / getAliveImages().length + this.speed / 10);
			if (getMilliSecondPerSprite() > 200) {
				setMilliSecondPerSprite(200);
			}
		}
		return milliSecondPerSprite;
	}
	public void setMilliSecondPerSprite(int milliSecondPerSprite) {
		this.milliSecondPerSprite = milliSecondPerSprite;
	}
}
