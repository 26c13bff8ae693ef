package s5;

// Marks the reply to a channel message.
public interface f_2 {
}
