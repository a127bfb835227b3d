package builders;

/**
 * Builds the view models of one component.
 */
public interface ViewModelBuilder {
}
