Placeholder for the palm-part detection model (labels f1-f5, palm, life_line, wisdom_line, love_line).
The stand-in stubs/java/org/tensorflow/demo/TensorFlowObjectDetectionAPIModel.java does not read it.
