package com.qualaza.mmw.utils.workflow;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/*
* This class is responsible for sorting workflows in memory
* according to whatever parameter they are sorted on.
*
* The order is passed in as ASC or DESC; null is treated as DESC. DESC is the lists' default
* order and sorts on the key's natural order (earliest time first, A to Z), ASC the reverse;
* only the priority sort puts its text Z to A under DESC.
 */
public class WorkflowArraySort {

    private static final String TAG = "WorkflowArraySort";
    /**
     * The order values are compared to these constants with ==. The Integer argument is unboxed
     * against the int constant, so callers may pass any Integer holding 99 or 98.
     */
    public static final int ASC = 99;
    public static final int DESC = 98;

    public static ArrayList<WorkflowType> sortWorkflowsByDate(ArrayList<WorkflowType> allJobs, Integer order){
        if(allJobs != null) {
            // Only null or DESC picks this branch. ASC and any other integer fall through to the
            // else branch.
            if (order == null || order == DESC) {
                // The list is sorted in place, so the caller's list is reordered and the same
                // reference is returned.
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {

                     /*
                        DESC, the default order, also for null: earliest timeslot first
                     */
                        return (o1.getJob().getTimeslotAsDate().compareTo(o2.getJob().getTimeslotAsDate()));
                    }
                });
            } else {
                // The arguments are swapped relative to the first branch, which reverses the sort
                // direction for the same key.
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {
                        /*
                        ASC: latest timeslot first
                     */
                        return (o2.getJob().getTimeslotAsDate().compareTo(o1.getJob().getTimeslotAsDate()));
                    }
                });
            }

        }

        // A null list is returned as null without touching the order.
        return allJobs;

    }

    public static ArrayList<WorkflowType> sortWorkflowsByAddress(ArrayList<WorkflowType> allJobs, Integer order){
        if(allJobs != null) {
            if (order == null || order == DESC) {
                // Jobs with a null address1 are grouped at one end by nullSafeStringComparator
                // rather than causing an exception.
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {

                     /*
                        Descending is the default order so if null comes in then is descending
                     */
                        return nullSafeStringComparator(o1.getJob().getAddress1(), o2.getJob().getAddress1());
                    }
                });
            } else {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {
                        /*
                        Descending is the default order so if null comes in then is descending
                     */
                        return nullSafeStringComparator(o2.getJob().getAddress1(), o1.getJob().getAddress1());
                    }
                });
            }
        }
        return allJobs;
    }

    public static ArrayList<WorkflowType> sortWorkflowsByPostcode(ArrayList<WorkflowType> allJobs, Integer order){
        if(allJobs != null) {
            if (order == null || order == DESC) {
                // Null postcodes are handled the same way as null addresses, ranked below every
                // non-null postcode.
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {

                     /*
                        Descending is the default order so if null comes in then is descending
                     */
                        return nullSafeStringComparator(o1.getJob().getPostCode(), o2.getJob().getPostCode());
                    }
                });
            } else {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {
                        /*
                        Descending is the default order so if null comes in then is descending
                     */
                        return nullSafeStringComparator(o2.getJob().getPostCode(), o1.getJob().getPostCode());
                    }
                });
            }
        }
        return allJobs;
    }

    /**
     * Each sort key is matched by two exact spellings, usually a display label and a lowercase or
     * snake_case key. Any other spelling, for example "TIME", is not recognised.
     */
    public static ArrayList<WorkflowType> sortWorkflows(ArrayList<WorkflowType> workflows, String sortType, Integer order, Context ctx) {
        Log.d(TAG, "Sorting on " + sortType);
        if(sortType != null) {
            // Matching uses equals on fixed literals, so surrounding whitespace or other casing
            // also fails to match.
            if (sortType.equals("Time") || sortType.equals("time")) {
                Log.d(TAG, "Sorting by time");
                workflows = sortWorkflowsByDate(workflows, order);
            } else if (sortType.equals("Address") || sortType.equals("address")) {
                Log.d(TAG, "Sorting by address");
                workflows = sortWorkflowsByAddress(workflows, order);
            } else if (sortType.equals("Postcode") || sortType.equals("postcode")) {
                Log.d(TAG, "Sorting by postcode");
                workflows = sortWorkflowsByPostcode(workflows, order);
            } else if (sortType.equals("Priority") || sortType.equals("priority")) {
                Log.d(TAG, "Sorting by priority");
                // Only the priority sort receives the Context.
                workflows = sortWorkflowsByPriority(workflows, order,ctx);
            } else if (sortType.equals("Contact Name") || sortType.equals("contact_name")) {
                Log.d(TAG, "Sorting by contact name");
                workflows = sortWorkflowsByContactName(workflows, order);
            } else if (sortType.equals("Job Type") || sortType.equals("job_type")) {
                Log.d(TAG, "Sorting by job type");
                workflows = sortWorkflowsByJobType(workflows, order);
            } else if (sortType.equals("Target Date") || sortType.equals("target_date")) {
                Log.d(TAG, "Sorting by Target Date");
                workflows = sortWorkflowsByTargetDate(workflows, order);
            }
            return workflows;
        }
        else {
            // A null sort type returns the list untouched, even when the list itself is null.
            return workflows;
        }

    }

    /**
     * This follows the same pattern as the public sorters: the list is sorted in place, null job
     * types rank below non-null ones, and the comparison ignores case.
     */
    private static ArrayList<WorkflowType> sortWorkflowsByJobType(ArrayList<WorkflowType> allJobs, Integer order) {
        if(allJobs != null) {
            if (order == null || order == DESC) {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {

                 /*
                    Descending is the default order so if null comes in then is descending
                 */
                        return nullSafeStringComparator(o1.getJob().getJobType(), o2.getJob().getJobType());
                    }
                });
            } else {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {
                    /*
                    Descending is the default order so if null comes in then is descending
                 */
                        return nullSafeStringComparator(o2.getJob().getJobType(), o1.getJob().getJobType());
                    }
                });
            }
        }
        return allJobs;
    }

    /**
     * Target dates are compared by calling compareTo on the value returned by getTargetDateToSort.
     */
    private static ArrayList<WorkflowType> sortWorkflowsByTargetDate(ArrayList<WorkflowType> allJobs, Integer order) {
        if(allJobs != null) {
            if (order == null || order == DESC) {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {

                 /*
                    Descending is the default order so if null comes in then is descending
                 */
                        return (o1.getJob().getTargetDateToSort().compareTo(o2.getJob().getTargetDateToSort()));
                    }
                });
            } else {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {
                    /*
                    Descending is the default order so if null comes in then is descending
                 */
                        return (o2.getJob().getTargetDateToSort().compareTo(o1.getJob().getTargetDateToSort()));
                    }
                });
            }
        }
        return allJobs;
    }

    /**
     * Contact names are compared case-insensitively, and a null name ranks below any non-null one,
     * so "alice", "Bob" and null sort as null, "alice", "Bob" in the first branch.
     */
    private static ArrayList<WorkflowType> sortWorkflowsByContactName(ArrayList<WorkflowType> allJobs, Integer order) {
        if(allJobs != null) {
            if (order == null || order == DESC) {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {

                        return nullSafeStringComparator(o1.getJob().getContactName(), o2.getJob().getContactName());
                    }
                });
            } else {
                // Swapping the arguments reverses the whole comparison, including where the nulls
                // land, so null names move to the other end.
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {
                        return nullSafeStringComparator(o2.getJob().getContactName(), o1.getJob().getContactName());
                    }
                });
            }
        }
        return allJobs;
    }

    /**
     * Unlike the other sorters, this method has no null check on allJobs before the loop.
     */
    private static ArrayList<WorkflowType> sortWorkflowsByPriority(ArrayList<WorkflowType> allJobs, Integer order, Context ctx) {
        /*
        The priority is not ordered by date, rather it is ordered by String.
         */
        boolean allowToOrder = true;
        // The scan runs over every job before any sorting starts, so the list is never left
        // half-sorted.
        for(WorkflowType workflowType: allJobs) {
            // A single job without priority text stops the whole sort, because String.compareTo
            // would throw on a null receiver or argument.
            if(workflowType.getJob().getPriorityText() == null) {
                allowToOrder = false;
                break;
            }
        }
        // When sorting is skipped, the list comes back in its incoming order, with no partial
        // reordering.
        if(allowToOrder) {
            if (order == null || order == DESC) {
                // Priority text is compared case-sensitively with compareTo, unlike the address,
                // postcode, job type and contact name sorts, which go through
                // nullSafeStringComparator.
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {

                 /*
                    Descending is the default order so if null comes in then is descending
                 */
                        return (o2.getJob().getPriorityText().compareTo(o1.getJob().getPriorityText()));
                    }
                });
            } else {
                Collections.sort(allJobs, new Comparator<WorkflowType>() {
                    @Override
                    public int compare(WorkflowType o1, WorkflowType o2) {
                    /*
                    Descending is the default order so if null comes in then is descending
                 */
                        return (o1.getJob().getPriorityText().compareTo(o2.getJob().getPriorityText()));
                    }
                });
            }
        }

        return allJobs;
    }

    /**
     * Null Safe Comparison of Strings.
     *
     * @param s1 the first String
     * @param s2 the second String
     * @return negative number if the first String is less than the second, 0 if
     *         they are equal and a positive number if the first is greater.
     *         Null values are always regarded as less than non-null values and
     *         equal to each other.
     */
    public static int nullSafeStringComparator(final String s1, final String s2) {
        // Exactly one side is null here, so XOR picks the mixed case first. A null is ranked below
        // any string, so "abc" vs null gives 1 and null vs "abc" gives -1.
        if ((s1 == null) ^ (s2 == null)) {
            return (s1 == null) ? -1 : 1;
        }
        if ((s1 == null) && (s2 == null)) {
            return 0;
        }
        // Both are non-null at this point. Case is ignored, so "Main St" and "main st" compare as
        // 0 and keep their relative order, because Collections.sort is stable.
        return s1.compareToIgnoreCase(s2);
    }
}
