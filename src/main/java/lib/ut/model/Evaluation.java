package lib.ut.model;

/**
 * One evaluation row of EvaluationsActivity; its layout shows no model fields.
 */
public class Evaluation {
}
