package color;

/** Stand-in for a colour space transfer function (encodes or decodes one component). */
public interface TransferFunction {
    double applyGamma(double x);
}
