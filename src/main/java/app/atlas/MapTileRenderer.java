/*
 * Renders one square map tile into a bitmap. render widens the tile key into padded query
 * rectangles, picks area, minor-line and major-line queries from the loaded data source by zoom,
 * and stores the results in fields. drawTile then paints the background, the filled areas, the
 * major lines and the minor lines in that order. loadDataSource and setColorScheme must run before
 * render, since render and drawTile read the data source and the scheme. The setters return true
 * only when the value changed, and setTileScale also changes the pixel size of tiles rendered
 * afterwards.
 */
package app.atlas;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.colors.ColorScheme;
import app.layers.FillLayerSpec;
import app.layers.LineLayerSpec;
import app.layers.MinorLineSpec;
import app.mapping.TileProjection;
import app.paths.PathFactory;
import app.query.FeatureQuery;
import app.raster.TileBitmap;
import app.rendering.TileRenderer;
import app.shapes.AreaPath;
import app.shapes.LinePath;
import app.spatial.TileQueryRect;
import app.tiledata.TileDataLoader;
import app.tiledata.TileDataSource;
import app.tiles.TileImage;
import app.tiling.TileBoundsUtil;
import app.tiling.TileKey;
import geometry.Bounds;

public class MapTileRenderer implements TileRenderer<TileKey, TileImage>
{

    /**
     * Null until loadDataSource succeeds; render reads its query lists.
     */
    private TileDataSource dataSource = null;
    private int areaZoom = 0;
    /**
     * Minor lines are queried only from minorLinesZoom and major lines only from majorLinesZoom.
     * Both values also offset the stroke-width exponents in drawTile.
     */
    private int minorLinesZoom = 0;
    private int majorLinesZoom = 3;
    /**
     * Edge length in pixels of each rendered bitmap; setTileScale sets it to tileScale times
     * TileKey.SIZE, rounded.
     */
    private int tileSize = TileKey.SIZE;
    private float magnification = 1;
    private float tileScale = 1;
    private float effectiveScale = 1;
    private double areaScaleBase = 1.1;
    private double lineScaleBase = 1.5;
    /**
     * Padding in tile units. The left edge uses the offset, padding minus 1, and the right edge
     * uses the full padding from the tile origin, so areas are queried from x - 0.1 to x + 1.1.
     * The offsets are computed once from these starting values.
     */
    private double areaPadding = 1.1;
    private double areaPaddingOffset = areaPadding - 1.0;
    /**
     * Lines are queried from x - 0.5 to x + 1.5, so line features lying up to half a tile outside
     * the tile are also fetched and drawn.
     */
    private double linePadding = 1.5;
    private double linePaddingOffset = linePadding - 1.0;
    private ColorScheme colorScheme;
    private TileBitmap pixelGrid = null;
    /**
     * Query results of the latest render call, handed to drawTile through these fields rather than
     * as arguments.
     */
    private List<FillLayerSpec> areas = new ArrayList<>();
    private List<MinorLineSpec> minorLines;
    private List<LineLayerSpec> majorLines;

    /**
     * Keeps effectiveScale equal to magnification times tileScale; both of their setters call
     * this.
     */
    private void updateScale()
    {
        effectiveScale = magnification * tileScale;
    }

    /**
     * Value passed to TileBitmap, grown by zoom bands: factor 1 up to 12, 2 up to 16, 3 up to 20
     * and 4 above. For example, zoom 10 gives 10, 14 gives 28, 18 gives 54 and 22 gives 88.
     */
    private static int pixelSizeForZoom(int zoom)
    {
        if (zoom <= 12) {
            return zoom;
        } else {
            if (zoom <= 16) {
                return 2 * zoom;
            } else {
                if (zoom <= 20) {
                    return 3 * zoom;
                } else {
                    return 4 * zoom;
                }
            }
        }
    }

    private void drawTile(Canvas canvas, TileKey key, int zoom)
    {
        var projection = new TileProjection(key, this.tileSize);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(this.colorScheme.backgroundColor);
        // The background covers the whole bitmap first, so everything drawn after it sits on top.
        canvas.drawRect(new Rect(0, 0, this.tileSize, this.tileSize), backgroundPaint);


        Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        featurePaint.setStrokeWidth(1.0f);
        // Areas are filled and also outlined at width 1 in the same colour.
        featurePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        for (var area : this.areas)
        {
            // Each area takes its colour from the scheme by its colour key, and areas are drawn in
            // list order, so later ones cover earlier ones.
            featurePaint.setColor(this.colorScheme.areaColors.get(area.getColorKey()));
            drawArea(canvas, projection, zoom, area.getGeometry(), featurePaint);
        }


        // From here the paint only strokes, with round joins and caps, for both line groups.
        featurePaint.setStyle(Paint.Style.STROKE);
        featurePaint.setStrokeJoin(Paint.Join.ROUND);
        featurePaint.setStrokeCap(Paint.Cap.ROUND);

        featurePaint.setColor(this.colorScheme.majorLineColor);
        // Width grows 10% per zoom level from the major-line start. With majorLinesZoom 3 and
        // tileScale 1, zoom 10 gives 1.1^6 ≈ 1.77, which rounds to 2, and zoom 4 gives 1.
        double width = Math.pow(1.1, zoom - 1 - this.majorLinesZoom) * this.tileScale;
        featurePaint.setStrokeWidth((int) Math.round(width));

        if (zoom >= this.majorLinesZoom)
        {
            for (var line : this.majorLines)
            {
                drawLine(canvas, projection, zoom, line.getGeometry(), featurePaint);
            }
        }

        featurePaint.setColor(this.colorScheme.minorLineColor);
        // Minor widths grow 20% per level from minorLinesZoom 0. At tileScale 1, zoom 5 gives
        // 1.2^4 ≈ 2.07, which rounds to 2, and zoom 0 gives about 0.83, which rounds to 1.
        width = Math.pow(1.2, zoom - 1 - this.minorLinesZoom) * this.tileScale;
        featurePaint.setStrokeWidth((int) Math.round(width));

        // Minor lines are drawn last, over the major lines.
        for (var line : this.minorLines)
        {
            drawLine(canvas, projection, zoom, line.getGeometry(), featurePaint);
        }
    }

    private void drawArea(Canvas canvas, TileProjection projection, int zoom, AreaPath path, Paint paint)
    {
        Path androidPath = PathFactory.createAreaPath(path, projection);
        // EVEN_ODD makes rings inside an area path into holes, whatever their direction.
        androidPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(androidPath, paint);
    }

    private void drawLine(Canvas canvas, TileProjection projection, int zoom, LinePath path, Paint paint)
    {
        // The line path is stroked with the paint exactly as drawTile left it.
        canvas.drawPath(PathFactory.createLinePath(path, false, projection), paint);
    }

    public ColorScheme getColorScheme()
    {
        return this.colorScheme;
    }

    @Override
    public TileImage render(TileKey key)
    {
        // Each call makes a new bitmap at the current tileSize. RGB_565 stores no alpha, and the
        // background covers every pixel.
        var bitmap = Bitmap.createBitmap(this.tileSize, this.tileSize, Bitmap.Config.RGB_565);
        var canvas = new Canvas(bitmap);
        int zoom = key.getZoom();
        double additionalPadding = 0.0;
        if (zoom >= 20)
        {
            // From zoom 20 the area margin grows with zoom. Zoom 20 adds 0.2 tile, and zoom 25
            // adds 0.25, so areas then span x - 0.35 to x + 1.35.
            additionalPadding = 0.2 * (zoom / 20.0);
        }


        Bounds bounds = TileBoundsUtil.toBounds(
                key.getX() - this.areaPaddingOffset - additionalPadding,
                key.getX() + this.areaPadding + additionalPadding,
                key.getY() - this.areaPaddingOffset - additionalPadding,
                key.getY() + this.areaPadding + additionalPadding,
                key.getZoom()
        );
        // Line bounds use only the line padding; the extra margin at high zoom applies to areas
        // alone.
        Bounds lineBounds = TileBoundsUtil.toBounds(
                key.getX() - this.linePaddingOffset,
                key.getX() + this.linePadding,
                key.getY() - this.linePaddingOffset,
                key.getY() + this.linePadding,
                key.getZoom()
        );
        // Replaced on every render with a grid built for this zoom.
        this.pixelGrid = new TileBitmap(this.tileSize, this.tileSize, pixelSizeForZoom(zoom));
        var areaQueries = this.dataSource.getAreaQueries();
        var minorQueries = this.dataSource.getMinorLineQueries();
        var majorQueries = this.dataSource.getMajorLineQueries();

        FeatureQuery<FillLayerSpec> areaQuery = null;
        FeatureQuery<MinorLineSpec> minorQuery = null;
        // There are three detail levels by zoom: index 0 up to zoom 2, index 1 for zoom 3 and 4,
        // and index 2 from zoom 5. The data source must hold at least three area queries and three
        // minor-line queries.
        if (zoom <= 2)
        {
            areaQuery = areaQueries.get(0);
            minorQuery = minorQueries.get(0);
        } else if (zoom <= 4)
        {
            areaQuery = areaQueries.get(1);
            minorQuery = minorQueries.get(1);
        } else
        {
            areaQuery = areaQueries.get(2);
            minorQuery = minorQueries.get(2);
        }

        FeatureQuery<LineLayerSpec> majorQuery = null;
        // Major lines use two levels: index 0 up to zoom 4 and index 1 above.
        if (zoom <= 4)
        {
            majorQuery = majorQueries.get(0);
        } else
        {
            majorQuery = majorQueries.get(1);
        }

        TileQueryRect aq = new TileQueryRect(bounds.getLeft(), bounds.getRight(), bounds.getTop(),
                bounds.getBottom(), true);
        TileQueryRect lq = new TileQueryRect(lineBounds.getLeft(), lineBounds.getRight(),
                lineBounds.getTop(), lineBounds.getBottom(), true);

        try
        {
            // An IOException in any of the three queries skips the remaining ones and goes to the
            // catch block.
            areas = areaQuery.query(aq);


            // The list is reset before the zoom check, so below the start zoom nothing from the
            // previous tile is kept.
            majorLines = new ArrayList<>();
            if (zoom >= majorLinesZoom)
            {
                // Both line queries use the line rectangle lq.
                majorLines = majorQuery.query(lq);
            }

            minorLines = new ArrayList<>();
            if (zoom >= minorLinesZoom)
            {
                minorLines = minorQuery.query(lq);
            }
        } catch (IOException e)
        {
            // The failure is only logged, and the tile is still rendered with just its background
            // colour.
            e.printStackTrace();
            // draw none of the features of an earlier tile
            areas = new ArrayList<>();
            majorLines = new ArrayList<>();
            minorLines = new ArrayList<>();
        }
        this.drawTile(canvas, key, zoom);
        return new TileImage(bitmap);
    }

    public boolean setMagnification(float magnification)
    {
        // Floats are compared exactly, so any different value counts as a change and recomputes
        // effectiveScale.
        boolean changed = this.magnification != magnification;
        if (!changed)
        {
            return false;
        } else
        {
            this.magnification = magnification;
            this.updateScale();
            return true;
        }
    }

    public void loadDataSource(Context context, String name) throws IOException, ClassNotFoundException
    {
        // The asset is opened for random access, and try-with-resources closes the stream after
        // loading, also when loading throws.
        try (InputStream is = context.getAssets().open(name, AssetManager.ACCESS_RANDOM))
        {
            this.dataSource = TileDataLoader.load(is);
        }
    }

    public boolean setColorScheme(ColorScheme colorScheme)
    {
        // Schemes are compared by reference, so an equal but distinct scheme object counts as a
        // change.
        if (this.colorScheme == colorScheme)
        {
            return false;
        } else
        {
            this.colorScheme = colorScheme;
            return true;
        }
    }

    public boolean setTileScale(float tileScale)
    {
        boolean changed = this.tileScale != tileScale;
        if (!changed)
        {
            return false;
        } else
        {
            this.tileScale = tileScale;
            // Rounding keeps the bitmap edge at whole pixels; render uses it for the next tile and
            // drawTile for the background rectangle.
            this.tileSize = Math.round(tileScale * TileKey.SIZE);
            this.updateScale();
            return true;
        }
    }

}
