package com.norlalia.patient.utility;

/**
 * The alert that tells a report is not ready yet.
 */
public class ReportDialog extends CustomAlertDialog {
}
