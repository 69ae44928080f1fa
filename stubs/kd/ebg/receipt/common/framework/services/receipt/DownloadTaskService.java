// Stand-in for the receipt platform's task store: the tasks that the platform has recorded.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListTask;

public class DownloadTaskService {
    private final List<DownloadListTask> tasks = new ArrayList<DownloadListTask>();

    /** Records the task and gives back its id. */
    public synchronized long save(DownloadListTask task) {
        tasks.add(task);
        return tasks.size();
    }

    public synchronized DownloadListTask findById(long id) {
        return id >= 1 && id <= tasks.size() ? tasks.get((int) id - 1) : null;
    }
}
