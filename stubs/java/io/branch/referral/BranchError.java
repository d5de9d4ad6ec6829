// Stand-in for Branch deep links' error; the stand-in never reports one.
package io.branch.referral;

/**
 * Empty, unlike the Branch SDK's error, which has getMessage and getErrorCode.
 */
public class BranchError {
}
