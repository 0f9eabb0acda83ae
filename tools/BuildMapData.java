/*
 * Reads blocks of text features, turns each one into paths of projected points, and files them
 * with their bounding boxes into the per-level queries of a TileDataSource, which is then written
 * out by Java serialization. A block is a header line followed by coordinate lines and ends at the
 * first blank line. An area block adds a filled shape at three levels and a closed border for each
 * ring at two levels. A river block adds its first line at each level from its header's level up
 * to 2.
 */
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.layers.FillLayerSpec;
import app.layers.LineLayerSpec;
import app.layers.MinorLineSpec;
import app.query.FeatureQuery;
import app.shapes.AreaPath;
import app.shapes.LinePath;
import app.tiledata.TileDataSource;
import geo.tile.TileProjection;

/**
 * Builds src/main/assets/features.map.jet, the object stream that app.tiledata.TileDataLoader
 * reads, from data/features.txt: three levels of areas (level 0, for the smallest zooms, keeps
 * every second point of each ring), two levels of borders (the areas' rings as lines) and three
 * levels of rivers. Run from the project's root after a build:
 *
 *     mvn -B -q compile && java -cp target/classes tools/BuildMapData.java
 */
public class BuildMapData {

    /**
     * Keeps every step-th point from index 0, so five points with step 2 keep 0, 2 and 4, and
     * closing repeats point 0 to give four. The points are then projected to pixel coordinates. A
     * closed path needs at least one point, or get(0) throws.
     */
    static LinePath path(List<double[]> points, boolean closed, int step) {
        List<double[]> kept = new ArrayList<>();
        for (int i = 0; i < points.size(); i += step) {
            kept.add(points.get(i));
        }
        if (closed) {
            kept.add(kept.get(0));
        }
        LinePath path = new LinePath(kept.size());
        for (int i = 0; i < kept.size(); i++) {
            path.xs[i] = TileProjection.lonToPixelX(kept.get(i)[0]);
            path.ys[i] = TileProjection.latToPixelY(kept.get(i)[1]);
        }
        return path;
    }

    /**
     * Returns {minX, minY, maxX, maxY} over every point. With no points the box keeps its
     * MAX_VALUE and MIN_VALUE start values.
     */
    static int[] box(List<LinePath> paths) {
        int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (LinePath path : paths) {
            for (int i = 0; i < path.xs.length; i++) {
                box[0] = Math.min(box[0], path.xs[i]);
                box[1] = Math.min(box[1], path.ys[i]);
                box[2] = Math.max(box[2], path.xs[i]);
                box[3] = Math.max(box[3], path.ys[i]);
            }
        }
        return box;
    }

    public static void main(String[] args) throws Exception {
        TileDataSource source = new TileDataSource();
        // The lists must hold a query for each level before get(level) is called below: three area
        // levels, three minor-line levels and two major-line levels.
        for (int level = 0; level < 3; level++) {
            source.getAreaQueries().add(new FeatureQuery<>());
            source.getMinorLineQueries().add(new FeatureQuery<>());
        }
        source.getMajorLineQueries().add(new FeatureQuery<>());
        source.getMajorLineQueries().add(new FeatureQuery<>());

        List<String> lines = Files.readAllLines(Paths.get("data/features.txt"), StandardCharsets.UTF_8);
        String[] header = null;
        List<List<double[]>> rings = new ArrayList<>();
        // The extra blank line flushes the last block even when the file does not end with one.
        lines.add("");
        for (String line : lines) {
            line = line.trim();
            // Comment lines are skipped without ending the current block.
            if (line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("area") || line.startsWith("river")) {
                header = line.split("\\s+");
                rings = new ArrayList<>();
            } else if (!line.isEmpty()) {
                String[] numbers = line.split("\\s+");
                List<double[]> points = new ArrayList<>();
                // The i + 1 bound drops a trailing number that has no partner, so "1 2 3" gives
                // the single point (1, 2).
                for (int i = 0; i + 1 < numbers.length; i += 2) {
                    points.add(new double[] {Double.parseDouble(numbers[i]), Double.parseDouble(numbers[i + 1])});
                }
                rings.add(points);
            } else if (header != null) {
                if (header[0].equals("area")) {
                    // In an area header the third field is the colour key, while in a river header
                    // it is the first level to fill.
                    int colorKey = Integer.parseInt(header[2]);
                    for (int level = 0; level < 3; level++) {
                        List<LinePath> paths = new ArrayList<>();
                        for (List<double[]> ring : rings) {
                            // Level 0 keeps every second point, which roughly halves each ring for
                            // the smallest zooms.
                            paths.add(path(ring, false, level == 0 ? 2 : 1));
                        }
                        source.getAreaQueries().get(level).add(new FillLayerSpec(colorKey, new AreaPath(paths)), box(paths));
                    }
                    for (List<double[]> ring : rings) {
                        for (int level = 0; level < 2; level++) {
                            // A new LinePath is built for each level, so the two border levels
                            // never share a path object.
                            LinePath border = path(ring, true, 1);
                            source.getMajorLineQueries().get(level).add(new LineLayerSpec(border), box(List.of(border)));
                        }
                    }
                } else {
                    // A river whose header level is 1 lands in levels 1 and 2. A level of 3 or
                    // more adds nothing, and a negative level makes get throw.
                    for (int level = Integer.parseInt(header[2]); level < 3; level++) {
                        // Only the first coordinate line of a river block is used, and any further
                        // lines are ignored.
                        LinePath river = path(rings.get(0), false, 1);
                        source.getMinorLineQueries().get(level).add(new MinorLineSpec(river), box(List.of(river)));
                    }
                }
                // Clearing the header ends the block, so a later blank line cannot add the same
                // features again.
                header = null;
            }
        }
        // writeObject serializes the whole TileDataSource with everything it refers to, and the
        // try block closes the file even if writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("src/main/assets/features.map.jet"))) {
            out.writeObject(source);
        }
        System.out.println("src/main/assets/features.map.jet written");
    }
}
