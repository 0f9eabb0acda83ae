#!/usr/bin/env python3
"""Builds src/main/assets/countrydb.sqlite.jet (a gzip stream of an SQLite database) from
data/countrydb.txt. The schema follows app.geo.db.Tables column by column. The database reports
the version of app.atlas.DatabaseConfig as its user_version and is padded to the size that
SetupFragment expects.

    python3 tools/build-data.py
"""
import gzip
import math
import os
import sqlite3
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SOURCE = os.path.join(ROOT, "data", "countrydb.txt")
TARGET = os.path.join(ROOT, "src", "main", "assets", "countrydb.sqlite.jet")
VERSION = 918528        # app.atlas.DatabaseConfig.getVersion()
SIZE = 914432           # the size SetupFragment passes to AssetInstaller.ensureDatabase
PAGE_SIZE = 1024
WORLD = 1 << 26         # geo.tile.TileProjection.worldSize
CELL_SHIFT = 20         # spatial cells of 2^20 world pixels
LANGUAGES = ["en", "de", "fr", "es", "it"]  # types.Language in declaration order
CLASSES = ["COUNTRY", "STATE", "M1", "T500", "T250", "T100", "T50"]  # places.PlaceClass


def x_of(lon):
    return int(round((lon + 180) / 360.0 * WORLD))


def y_of(lat):
    rad = math.radians(lat)
    return int(round(0.5 * (1 - math.log(math.tan(rad) + 1 / math.cos(rad)) / math.pi) * WORLD))


def read_sections(path):
    sections = {}
    rows = None
    with open(path, encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if not line or line.startswith("#"):
                continue
            if line.startswith("["):
                rows = sections.setdefault(line[1:line.index("]")], [])
            else:
                rows.append([field.strip() for field in line.split(" | ")])
    return sections


def localized(names):
    names = [n.strip() for n in names.split(",")]
    assert len(names) == 1 + len(LANGUAGES), names
    return names


def name_columns():
    return ", ".join("name_%s TEXT COLLATE NOCASE" % code for code in LANGUAGES)


def cell(x, y):
    return (y >> CELL_SHIFT) * (WORLD >> CELL_SHIFT) + (x >> CELL_SHIFT)


def create(db, data):
    db.executescript("""
        CREATE TABLE countries (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT COLLATE NOCASE,
            code TEXT COLLATE NOCASE, lon INTEGER, lat INTEGER, minLon INTEGER, minLat INTEGER,
            maxLon INTEGER, maxLat INTEGER, %(names)s, sid INTEGER);
        CREATE TABLE cities (id INTEGER PRIMARY KEY AUTOINCREMENT, country INTEGER,
            name TEXT COLLATE NOCASE, lon INTEGER, lat INTEGER, %(names)s, class INTEGER, sid INTEGER);
        CREATE TABLE states (id INTEGER PRIMARY KEY AUTOINCREMENT, country INTEGER,
            name TEXT COLLATE NOCASE, lon INTEGER, lat INTEGER, %(names)s, sid INTEGER);
        CREATE TABLE currencies (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT COLLATE NOCASE,
            name TEXT COLLATE NOCASE);
        CREATE TABLE country_meta (id INTEGER, area REAL, population INTEGER, callcode TEXT,
            currency INTEGER, drive INTEGER, tz_min REAL, tz_max REAL, tz_dst INTEGER);
        CREATE TABLE capitals (country INTEGER, city INTEGER);
        CREATE TABLE country_neighbors (country INTEGER, neighbor INTEGER);
    """ % {"names": name_columns()})
    cells = {"si_countries": set(), "si_states": set(), "si_cities": set()}
    slots = ", ".join("?" * len(LANGUAGES))

    for id_, code, name in data["currencies"]:
        db.execute("INSERT INTO currencies VALUES (?, ?, ?)", (int(id_), code, name))
    for id_, code, names, position, bounds in data["countries"]:
        lon, lat = map(float, position.split())
        min_lon, min_lat, max_lon, max_lat = map(float, bounds.split())
        x, y = x_of(lon), y_of(lat)
        # pixel bounds: minLat holds the smaller y, which is the northern edge
        db.execute("INSERT INTO countries VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, %s, ?)" % slots,
                   (int(id_), localized(names)[0], code, x, y, x_of(min_lon), y_of(max_lat), x_of(max_lon), y_of(min_lat))
                   + tuple(localized(names)[1:]) + (cell(x, y),))
        cells["si_countries"].add(cell(x, y))
    for country, area, population, callcode, currency, drive, tz in data["meta"]:
        tz_min, tz_max, dst = tz.split()
        db.execute("INSERT INTO country_meta VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                   (int(country), float(area), int(population), callcode, int(currency), int(drive),
                    float(tz_min), float(tz_max), int(dst)))
    for country, neighbor in data["neighbors"]:
        db.execute("INSERT INTO country_neighbors VALUES (?, ?)", (int(country), int(neighbor)))
        db.execute("INSERT INTO country_neighbors VALUES (?, ?)", (int(neighbor), int(country)))
    for id_, country, names, position in data["states"]:
        lon, lat = map(float, position.split())
        x, y = x_of(lon), y_of(lat)
        db.execute("INSERT INTO states VALUES (?, ?, ?, ?, ?, %s, ?)" % slots,
                   (int(id_), int(country), localized(names)[0], x, y) + tuple(localized(names)[1:]) + (cell(x, y),))
        cells["si_states"].add(cell(x, y))
    for id_, country, class_, capital, names, position in data["cities"]:
        lon, lat = map(float, position.split())
        x, y = x_of(lon), y_of(lat)
        db.execute("INSERT INTO cities VALUES (?, ?, ?, ?, ?, %s, ?, ?)" % slots,
                   (int(id_), int(country), localized(names)[0], x, y) + tuple(localized(names)[1:])
                   + (CLASSES.index(class_), cell(x, y)))
        cells["si_cities"].add(cell(x, y))
        if capital == "1":
            db.execute("INSERT INTO capitals VALUES (?, ?)", (int(country), int(id_)))

    size = 1 << CELL_SHIFT
    for table, ids in cells.items():
        db.execute("CREATE TABLE %s (id INTEGER PRIMARY KEY, minX INTEGER, maxX INTEGER, minY INTEGER, maxY INTEGER)" % table)
        for id_ in sorted(ids):
            x = (id_ % (WORLD >> CELL_SHIFT)) * size
            y = (id_ // (WORLD >> CELL_SHIFT)) * size
            db.execute("INSERT INTO %s VALUES (?, ?, ?, ?, ?)" % table, (id_, x, x + size - 1, y, y + size - 1))


def build(path, data, reserve):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = %d" % PAGE_SIZE)
    create(db, data)
    db.execute("PRAGMA user_version = %d" % VERSION)
    # unused space that brings the file to the expected size
    db.execute("CREATE TABLE reserve (data BLOB)")
    if reserve > 0:
        db.execute("INSERT INTO reserve VALUES (zeroblob(?))", (reserve,))
    db.commit()
    db.close()
    return os.path.getsize(path)


def main():
    data = read_sections(SOURCE)
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "countrydb.sqlite")
        reserve = 0
        for _ in range(50):
            size = build(path, data, reserve)
            if size == SIZE:
                break
            reserve = max(0, reserve + (SIZE - size) * (PAGE_SIZE - 4) // PAGE_SIZE)
        else:
            raise SystemExit("cannot reach %d bytes (content too large?)" % SIZE)
        with open(path, "rb") as f:
            content = f.read()
    with open(TARGET, "wb") as out:
        with gzip.GzipFile(filename="", mode="wb", fileobj=out, mtime=0) as packed:
            packed.write(content)
    print("%s: %d bytes, version %d" % (TARGET, SIZE, VERSION))


if __name__ == "__main__":
    main()
