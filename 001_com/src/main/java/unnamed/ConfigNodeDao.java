package unnamed;

import com.qm.configcenter.entity.ConfigNode;

import java.util.ArrayList;

/**
 * Access to the config-centre's node table (ConfigNodeDaoImpl).
 */
public interface ConfigNodeDao {

    void insertNodes(ArrayList nodes);

    void insertNode(ConfigNode node);

    int shrinkNodeRids(int id, int rid, String rootKey);

    int deleteNodesByRootKey(String rootKey);

    int shiftNodeRids(int id, String rootKey, int lid, int rid);

    int shiftNodeIds(int id, String rootKey);

    int shrinkNodeIds(int id, int size, String rootKey);

    int deleteNodeRange(int lid, int rid, String rootKey);

    int updateNodeRid(int id, int rid, String rootKey);

    int updateNodeValue(String key, String value);

    ConfigNode findNodeByKey(String key);

    ArrayList<ConfigNode> findSubtree(String key, String rootKey);
}
