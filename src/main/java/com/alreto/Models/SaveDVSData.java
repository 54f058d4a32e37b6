package com.alreto.Models;

import com.alreto.bean.StatusResponse;

/**
 * Answer of /save_dvs and /logout; only the status is read.
 */
public class SaveDVSData extends StatusResponse {
}
