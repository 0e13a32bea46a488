package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Scrolls rows of background tiles sideways on each engine update while grid.running is set, with
 * three columns per row in the static ScrollingBackground.tiles array. Each tile moves by
 * scrollSpeed in the grid's direction. A tile whose X passes minus or plus half a screen width is
 * placed one screen width from the tile before it in its row, with column 2 counting as the one
 * before column 0.
 */
class ScrollUpdateHandler implements IUpdateHandler
    {
        final ScrollingBackground grid;
 
        ScrollUpdateHandler(ScrollingBackground grid)
        {
            this.grid = grid;
        }
 
        @Override
        public void reset() {}
 
        @Override
        public void onUpdate(float dt)
        {
            if (!grid.running) return;
 
            for (int r = 0; r < grid.rows; r++)
            {
                for (int c = 0; c < 3; c++)
                {
                    // With wrapping off, the tiles are neither moved nor wrapped.
                    if (!grid.wrapping) continue;
 
                    // A tile that leaves the view is moved behind its neighbour to keep the strip continuous
                    if (grid.direction == Direction.IZQUIERDA)
                    {
                        ScrollingBackground.tiles[r][c].setX(ScrollingBackground.tiles[r][c].getX() - grid.scrollSpeed);
                        if (ScrollingBackground.tiles[r][c].getX() < -GameAssets.getInstance().screenWidth / 2.0f)
                        {
                            // With screenWidth 800 and scrollSpeed 5, a tile at X -398 moves to
                            // -403, passes -400, and is set to its predecessor's X plus 800.
                            // Column c-1 has already moved this update, but column 2 has not.
                            float pred = (c == 0) ? ScrollingBackground.tiles[r][2].getX() : ScrollingBackground.tiles[r][c - 1].getX();
                            ScrollingBackground.tiles[r][c].setX(pred + GameAssets.getInstance().screenWidth);
                        }
                    }
                    else
                    {
                        ScrollingBackground.tiles[r][c].setX(ScrollingBackground.tiles[r][c].getX() + grid.scrollSpeed);
                        if (ScrollingBackground.tiles[r][c].getX() > GameAssets.getInstance().screenWidth / 2.0f)
                        {
                            float pred = (c == 0) ? ScrollingBackground.tiles[r][2].getX() : ScrollingBackground.tiles[r][c - 1].getX();
                            ScrollingBackground.tiles[r][c].setX(pred - GameAssets.getInstance().screenWidth);
                        }
                    }
                }
            }
        }
    }
