/*
 * Config payload for error-report sampling: a whitelist of user IDs, per-version sample ratios,
 * and a default ratio. The lists start empty rather than null.
 */
package com.torlebex.qmsdk.error;

import com.qm.configcenter.entity.IConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class ErrorReportEntity implements IConfigEntity {
    public List<String> user_white_list = new ArrayList<>();
    public List<VersionRatio> version_ratio = new ArrayList<>();
    public float sample_ratio;

    public class VersionRatio implements IConfigEntity {
        public String version;
        public float sample_ratio;
    }
}
