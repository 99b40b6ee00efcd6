/*
 * Checks that DataInitializer seeds empty tables from JSON assets through DbInit hooks registered
 * per DAO class. AssetInit is a generic DbInit whose count and insert steps are passed in as
 * functions. Both steps need the DAO set through injectDao first. addAssets writes a zip of asset
 * files to the cache directory and mounts it so the hooks can open them by name.
 */
package com.transsion.game.datastore;

import static com.transsion.game.datastore.DbHelperTest.onWorker;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.PriceConverterDao;
import com.transsion.game.datastore.table.BaseConfigTable;
import com.transsion.game.datastore.table.GameConfigTable;
import com.transsion.game.datastore.table.PriceConverterTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DbInitTest {

    /**
     * A DbInit as a game writes one: counts from its DAO, rows from a JSON asset.
     */
    static class AssetInit<T, D> implements DbInit<T, D> {
        private final String fileName;
        private final Type type;
        private final Function<D, int[]> counts;
        private final BiConsumer<D, T> insert;
        /**
         * Null until injectDao is called; getCounts and insertToDb both read it.
         */
        private D dao;

        AssetInit(String fileName, TypeToken<T> type, Function<D, int[]> counts, BiConsumer<D, T> insert) {
            this.fileName = fileName;
            // The TypeToken is unwrapped to a plain Type, such as List<BaseConfigTable>, because
            // getDataType returns a Type.
            this.type = type.getType();
            this.counts = counts;
            this.insert = insert;
        }

        @Override
        public void injectDao(D dao) {
            this.dao = dao;
        }

        @Override
        public int[] getCounts() {
            return counts.apply(dao);
        }

        @Override
        public String getAssetsFileName() {
            return fileName;
        }

        @Override
        public Type getDataType() {
            return type;
        }

        @Override
        public void insertToDb(T t) {
            insert.accept(dao, t);
        }
    }

    /**
     * Takes names and texts in alternating pairs, so the argument count must be even; an odd count
     * throws ArrayIndexOutOfBoundsException when the last name is read.
     */
    private static void addAssets(Application application, String... namesAndTexts) throws Exception {
        File pack = new File(application.getCacheDir(), "assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                // Entries are placed under assets/ inside the zip, so each name opens as an asset
                // without that prefix.
                zip.putNextEntry(new ZipEntry("assets/" + namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // Registers the zip with the application's AssetManager so the names written above can be
        // opened as assets.
        application.getAssets().addAssetPath(pack.getPath());
    }

    @Test
    public void seedsEmptyTablesFromAssets() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        addAssets(application,
                "base_config.json", "[{\"configId\":\"c1\",\"mcc\":\"460\",\"level\":\"1\",\"amount\":\"6\"}]",
                "game_config.json", "[{\"appKey\":\"k\",\"productId\":\"seeded\"}]");
        // Three hooks are registered: base config and game config each have a matching asset,
        // while price_convert.json is never written, which covers a missing file.
        DataInitializer.init(new DataInitializer.Builder(application)
                .addDbInit(BaseConfigDao.class, new AssetInit<>("base_config.json",
                        new TypeToken<List<BaseConfigTable>>() {}, dao -> new int[]{dao.count()},
                        BaseConfigDao::insertBaseConfig))
                .addDbInit(GameConfigDao.class, new AssetInit<>("game_config.json",
                        new TypeToken<List<GameConfigTable>>() {}, dao -> new int[]{dao.count()},
                        GameConfigDao::insertGameConfig))
                .addDbInit(PriceConverterDao.class, new AssetInit<>("price_convert.json",
                        new TypeToken<List<PriceConverterTable>>() {}, PriceConverterDao::existCount,
                        PriceConverterDao::insertList)));
        onWorker(() -> {
            BaseConfigDao baseConfig = DbHelper.baseConfigDao();
            // The base config table started empty, so the single asset row was inserted and is
            // found by level 1 and mcc 460.
            assertEquals(1, baseConfig.count());
            assertEquals("6", baseConfig.getConfig("1", "460").amount);

            // A row already there: the counts show it, and the asset is left alone.
            AppDb.get().gameConfigDao().insertGameConfig(Collections.singletonList(new GameConfigTable("k", "kept")));
            GameConfigDao gameConfig = DbHelper.gameConfigDao();
            assertEquals(1, gameConfig.count());
            assertNull(gameConfig.getGameConfig("k", "seeded"));

            // No such asset: the table stays empty and nothing is thrown.
            assertArrayEquals(new int[0], DbHelper.priceConverterDao().existCount());
            return null;
        });
    }
}
