package com.qm.configcenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qm.configcenter.db.ConfigInfoDatabase;
import com.qm.configcenter.entity.ConfigInfo;
import com.qm.configcenter.entity.ConfigNode;
import com.qm.configcenter.listener.ConfigListener;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConfigNodeDao;

/**
 * The config centre: each module's config is a JSON tree kept in configcenter.db as nested-set
 * nodes, with the module's version beside it. A key is a path ("app_client/error_report", the
 * first part is the module). init() opens the database and takes in the modules shipped in
 * assets/configcenter/&lt;module&gt;.json ({"version":…,"config":{…}}) whose version differs from the
 * stored one; updateConfig() replaces a module's tree. Observers get the key's value read into their
 * entity type, at once and after each change of the module. All database work runs in order on one
 * background thread.
 */
public class ConfigCenterApi {
    private static final String TAG = "ConfigCenter";
    private static final String ASSET_DIR = "configcenter";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Map<String, List<ConfigListener>> LISTENERS = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static volatile ConfigInfoDatabase database;

    public static synchronized void init(final Context context) {
        if (database != null) {
            return;
        }
        database = ConfigInfoDatabase.create(context);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                importAssets(context);
            }
        });
    }

    public static ConfigInfoDatabase getDatabase() {
        return database;
    }

    public static <T> void observeConfig(final String key, final ConfigListener<T> listener) {
        synchronized (LISTENERS) {
            List<ConfigListener> list = LISTENERS.get(key);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                LISTENERS.put(key, list);
            }
            list.add(listener);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliver(key, listener, ConfigListener.TYPE_INIT);
            }
        });
    }

    public static void removeObserver(String key, ConfigListener listener) {
        synchronized (LISTENERS) {
            List<ConfigListener> list = LISTENERS.get(key);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * Replaces the module's tree by config (a JSON object) and stores its version; then tells the
     * observers of the module's keys.
     */
    public static void updateConfig(final String module, final String version, final JsonObject config) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                saveModule(module, version, config);
                notifyModule(module);
            }
        });
    }

    /**
     * The value under key as JSON, or null. Reads the database: call off the main thread.
     */
    public static JsonElement getConfigJson(String key) {
        if (database == null || key == null) {
            return null;
        }
        ConfigNodeDao dao = database.getConfigNodeDao();
        ArrayList<ConfigNode> nodes = dao.findSubtree(key, rootKeyOf(key));
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        Collections.sort(nodes, new Comparator<ConfigNode>() {
            @Override
            public int compare(ConfigNode a, ConfigNode b) {
                return a.getId() - b.getId();
            }
        });
        Map<Integer, JsonElement> built = new HashMap<>();
        JsonElement result = null;
        for (ConfigNode node : nodes) {
            JsonElement element = node.getValue() == null ? new JsonObject() : JsonParser.parseString(node.getValue());
            built.put(node.getId(), element);
            JsonElement parent = built.get(node.getPid());
            if (key.equals(node.getKey())) {
                result = element;
            } else if (parent != null && parent.isJsonObject()) {
                String name = node.getKey().substring(node.getKey().lastIndexOf('/') + 1);
                parent.getAsJsonObject().add(name, element);
            }
        }
        return result;
    }

    static String rootKeyOf(String key) {
        int slash = key.indexOf('/');
        return slash < 0 ? key : key.substring(0, slash);
    }

    static void importAssets(Context context) {
        try {
            String[] files = context.getAssets().list(ASSET_DIR);
            if (files == null) {
                return;
            }
            for (String file : files) {
                if (!file.endsWith(".json")) {
                    continue;
                }
                String module = file.substring(0, file.length() - ".json".length());
                InputStream in = context.getAssets().open(ASSET_DIR + "/" + file);
                JsonObject shipped;
                try {
                    shipped = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                } finally {
                    in.close();
                }
                String version = shipped.has("version") ? shipped.get("version").getAsString() : "";
                if (!version.equals(database.getConfigInfoDao().findVersion(module)) && shipped.has("config")) {
                    saveModule(module, version, shipped.getAsJsonObject("config"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "import of shipped configs failed: " + e.getMessage());
        }
    }

    static void saveModule(final String module, final String version, final JsonObject config) {
        final ArrayList<ConfigNode> nodes = new ArrayList<>();
        addNode(nodes, module, module, 0, config, new int[]{1});
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                database.getConfigNodeDao().deleteNodesByRootKey(module);
                database.getConfigNodeDao().insertNodes(nodes);
                database.getConfigInfoDao().insert(new ConfigInfo(module, version));
            }
        });
    }

    /**
     * Adds the node for element and, for an object, its children; next holds the next free id.
     */
    static void addNode(List<ConfigNode> nodes, String rootKey, String key, int pid, JsonElement element, int[] next) {
        ConfigNode node = new ConfigNode();
        node.setRootKey(rootKey);
        node.setKey(key);
        node.setPid(pid);
        node.setId(next[0]);
        node.setLid(next[0]);
        next[0]++;
        nodes.add(node);
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
                addNode(nodes, rootKey, key + "/" + child.getKey(), node.getId(), child.getValue(), next);
            }
        } else {
            node.setValue(element.toString());
        }
        node.setRid(next[0]);
    }

    static void notifyModule(String module) {
        List<Map.Entry<String, List<ConfigListener>>> entries;
        synchronized (LISTENERS) {
            entries = new ArrayList<>(LISTENERS.entrySet());
        }
        for (Map.Entry<String, List<ConfigListener>> entry : entries) {
            if (rootKeyOf(entry.getKey()).equals(module)) {
                for (ConfigListener listener : entry.getValue()) {
                    deliver(entry.getKey(), listener, ConfigListener.TYPE_UPDATE);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static void deliver(String key, ConfigListener listener, int type) {
        Object value = null;
        try {
            JsonElement json = getConfigJson(key);
            if (json != null) {
                value = GSON.fromJson(json, listener.getEntityType());
            }
        } catch (Exception e) {
            Log.e(TAG, "read of " + key + " failed: " + e.getMessage());
        }
        listener.configChanged(key, value, type);
    }
}
