/*
 * Builds one shared background: a screen-sized colored mesh with a 2 by 3 grid of screen-sized
 * tiles on top. Both sit under a root Entity that carries a ScrollUpdateHandler. Scenes obtain the
 * root through getInstance().getRoot(), which moves it between scenes. pause and resume switch the
 * root's updates off and on.
 */
package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.sprite.Sprite;

/**
 * Singleton background made of a colored mesh behind two rows of three tiles, scrolled by an
 * update handler on the root.
 */
public class ScrollingBackground {
	private static ScrollingBackground instance;
	
	private static Mesh mesh;
    /**
     * Static, so building another instance with the package-visible constructor replaces the
     * tiles, mesh and root for every user.
     */
    static Sprite tiles[][];
    private static Entity root;
    private IUpdateHandler updateHandler;
    
    /**
     * Field initializers run before the constructor body, so the grid is built with rows equal to
     * 2. Changing rows later does not alter the tiles.
     */
    int rows=2;
    float scrollSpeed=.5f;
    
    boolean wrapping=true;
    boolean running=true;
    
    Direction direction;
    
    public static ScrollingBackground getInstance () {
        if (instance == null)
            instance = new ScrollingBackground();
        return instance;
    }

	/**
	 * Reassigns the static mesh, tiles and root, so assets and the engine must be ready before the
	 * first getInstance.
	 */
	ScrollingBackground(){
		super();
		direction=Direction.IZQUIERDA;
    	 
    	 // A fresh root drops any children and handler that a previous instance had attached.
    	 root=new Entity();
    	 
    	 // Tile (i,j) is centered one camera size apart, so tile (1,2) sits at 2.5 widths and 1.5
    	 // heights. Column j uses backgroundSprites[j], so three textures are needed.
    	 tiles= new Sprite[this.rows][3];
    	 
    	 for(int i=0;i<this.rows;i++){
    		 for(int j=0;j<3;j++){
    			 tiles[i][j]=new Sprite(
    					 GameAssets.getInstance().screenWidth/2+GameAssets.getInstance().screenWidth*j, 
    					 GameAssets.getInstance().screenHeight/2+GameAssets.getInstance().screenHeight*i, 
    					 GameAssets.backgroundSprites[j].getRegion(), 
    					 GameAssets.engine.getVertexBufferObjectManager());
    		 }
    	 }
    	 
    	 // Attached before the tiles, so it is drawn beneath them.
    	 mesh = new Mesh(
    			 GameAssets.getInstance().screenWidth/2,
    			 GameAssets.getInstance().screenHeight/2,
    			 GameAssets.getInstance().getRectangleVertices(
    					 GameAssets.getInstance().screenWidth, 
    					 GameAssets.getInstance().screenHeight),
    					 4, DrawMode.TRIANGLE_STRIP, 
    					 GameAssets.engine.getVertexBufferObjectManager());
    	 mesh.setColor(0.188f,0.192f,0.301f);
    	 root.attachChild(mesh);
    	 
    	 for(int i=0;i<this.rows;i++){
    		 for(int j=0;j<3;j++){
    			 root.attachChild(tiles[i][j]); 
    		 }
    	 }
    	 
    	 registerUpdates();
    }

    public Entity getRoot() {
    	// An entity has one parent, so the root is detached before the caller attaches it to
    	// another scene.
    	if(root.hasParent()){
    		root.detachSelf();
    	}
        return root;
    }

    private void registerUpdates() {
		updateHandler = new ScrollUpdateHandler(this);
        // The handler is registered on the root, not on a scene, so scrolling follows the root to
        // whichever scene attaches it.
        root.registerUpdateHandler(updateHandler);
    }

    public void pause() {
    	// Stops the scroll handler while the entity keeps drawing.
    	root.setIgnoreUpdate(true);
    }

    public void resume() {
    	// The same handler instance resumes, so scrolling continues from its current state.
    	root.setIgnoreUpdate(false);
    }
}
